/*
 * A plain AppCompatEditText subclass with no added behaviour; its two constructors let it be built
 * in code or inflated from XML.
 */
package com.lanvalio.companies;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the company editor's form (the company name); the save reads its text.
 */
public class ActionEditText extends AppCompatEditText {
    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
