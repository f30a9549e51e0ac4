/*
 * A circle photo row that lets callers attach a click handler to its edit button.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.binding.CirclePhotoEditBinding;

/**
 * The circle photo row, with an edit button over the photo.
 */
public final class CirclePhotoEditCell extends RelativeLayout {

    public CirclePhotoEditCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the cell anew on every call and casts the binding's extra view to ImageButton; the
     * listener is set on that button.
     */
    public final void setOnEditClickListener(View.OnClickListener listener) {
        ((ImageButton) CirclePhotoEditBinding.bind(this).extra).setOnClickListener(listener);
    }
}
