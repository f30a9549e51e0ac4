// Stand-in for percentlayout's PercentLayoutHelper.PercentLayoutInfo as the app.layout copy names it: the percent sizes, margins and aspect ratio read from XML (-1 = absent).
package app.layout;

public final class PercentLayoutInfo {
    public float widthPercent = -1f;
    public float heightPercent = -1f;
    public float leftMarginPercent = -1f;
    public float topMarginPercent = -1f;
    public float rightMarginPercent = -1f;
    public float bottomMarginPercent = -1f;
    public float startMarginPercent = -1f;
    public float endMarginPercent = -1f;
    public float aspectRatio = -1f;
}
