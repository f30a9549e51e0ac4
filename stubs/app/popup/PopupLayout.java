// Stand-in for Compose's popup layout: the parent's layout coordinates and the popup content's size, each null until known.
package app.popup;

public final class PopupLayout {
    public Object parentCoordinates;
    public Object popupContentSize;

    public static Object parentCoordinatesOf(PopupLayout popup) {
        return popup.parentCoordinates;
    }
}
