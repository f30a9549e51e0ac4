/*
 * RelativeLayout parameters that also read optional percent-based size, margin and aspect-ratio
 * attributes from XML into a PercentLayoutInfo. The attribute constructor fills the usual
 * relative-layout fields through super, then reads each percent attribute and creates the info
 * object only when the first one is present, so percentInfo stays null when none is set.
 * setBaseAttributes supplies 0 for a missing width or height instead of failing.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import percent.PercentLayoutAttrs;

public final class PercentRelativeLayoutParams extends RelativeLayout.LayoutParams
        implements PercentLayoutParamsBase
{

    /**
     * Programmatic instances fill the parent in both directions and have no percent info.
     */
    public PercentRelativeLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PercentLayoutInfo percentInfo;

    @Override
    public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
        width = a.getLayoutDimension(widthAttr, 0);
        height = a.getLayoutDimension(heightAttr, 0);
    }
    
    public PercentRelativeLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);

        TypedArray a =
                c.obtainStyledAttributes(attrs, PercentLayoutAttrs.PercentLayout_Layout);

        PercentLayoutInfo info = null;

        // getFraction with base 1 turns 50% into 0.5; -1 marks an absent attribute, and each later
        // block reuses or lazily creates info.
        float value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.widthPercent = value;
        }

        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.heightPercent = value;
        }

        // The shared margin percent fills all four sides first, so the side-specific blocks below
        // override it: margin 10% with marginLeft 5% yields left 0.05 and the rest 0.10, while
        // start and end stay unset.
        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.leftMarginPercent = value;
            info.topMarginPercent = value;
            info.rightMarginPercent = value;
            info.bottomMarginPercent = value;
        }


        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.leftMarginPercent = value;
        }


        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginTopPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.topMarginPercent = value;
        }

        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginRightPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.rightMarginPercent = value;
        }

        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.bottomMarginPercent = value;
        }

        // Start and end are stored separately from left and right, so both pairs may end up set.
        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.startMarginPercent = value;
        }

        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.endMarginPercent = value;
        }

        value = a.getFraction(PercentLayoutAttrs.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
        if (value != -1f) {
            info = info !=null? info : new PercentLayoutInfo();
            info.aspectRatio = value;
        }
        // The typed array is recycled only after every attribute is read, because it must not be
        // accessed afterwards.
        a.recycle();
        percentInfo = info;
    }

}
