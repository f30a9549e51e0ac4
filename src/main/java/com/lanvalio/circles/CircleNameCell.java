/*
 * Row cell that edits a circle's name, city and sport. onFinishInflate binds its five child views
 * or throws an exception naming the first missing one. It then caps the name field at 32
 * characters and attaches CircleNameTextWatcher and CircleNameEditorListener to the name field
 * with mode 1 and to the city field with mode 0. The setters push values in only when they differ
 * from what is shown, and because they use views they work only after inflation.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanvalio.android.R;
import com.lanvalio.support.SportSelectionView;

import app.binding.ViewStateBinding;

import util.ViewFinder;

import app.circles.CircleEditTextWatcher;
import app.circles.CircleNameEditorListener;
import app.circles.CircleNameTextWatcher;
import app.circles.ThemedRelativeLayout;

public class CircleNameCell extends ThemedRelativeLayout {
    public ViewStateBinding views;
    public CircleEditTextWatcher nameRow;
    public CircleEditTextWatcher cityRow;

    public CircleNameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // missingId always holds the view about to be looked up, so the exception below names the
        // first required child that is absent.
        int missingId = R.id.city_text;
        EditText cityText = (EditText) ViewFinder.findChildView(R.id.city_text, this);
        if (cityText != null) {
            missingId = R.id.name_box;
            RelativeLayout nameBox = (RelativeLayout) ViewFinder.findChildView(R.id.name_box, this);
            if (nameBox != null) {
                missingId = R.id.name_text;
                EditText nameText = (EditText) ViewFinder.findChildView(R.id.name_text, this);
                if (nameText != null) {
                    missingId = R.id.separator;
                    View separator = ViewFinder.findChildView(R.id.separator, this);
                    if (separator != null) {
                        missingId = R.id.sport_view;
                        SportSelectionView sportView = (SportSelectionView) ViewFinder.findChildView(R.id.sport_view, this);
                        if (sportView != null) {
                            views = new ViewStateBinding(this, cityText, nameBox, nameText, separator, sportView);

                            // Text typed or pasted into the name field past 32 characters is cut,
                            // keeping only the first 32.
                            InputFilter[] f = new InputFilter[1];
                            f[0] = new InputFilter.LengthFilter(32);
                            ((EditText)views.tertiaryView).setFilters(f);

                            ((EditText)views.tertiaryView).addTextChangedListener(new CircleNameTextWatcher(this, 1));
                            ((EditText)views.secondaryView).addTextChangedListener(new CircleNameTextWatcher(this, 0));

                            ((EditText)views.tertiaryView).setOnEditorActionListener(new CircleNameEditorListener(this, 1));
                            ((EditText)views.secondaryView).setOnEditorActionListener(new CircleNameEditorListener(this, 0));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * setText runs only on a difference, so setting the same name again does not trigger the
     * watchers. A null name never matches and clears the field.
     */
    public void setName(String name) {
        CharSequence previousName = ((EditText)views.tertiaryView).getText();
        if (!previousName.toString().equals(name)) {
            ((EditText) views.tertiaryView).setText(name);
        }
    }

    public void setCity(String city) {
        CharSequence previousCity = ((EditText)views.secondaryView).getText();
        if (!previousCity.toString().equals(city)) {
            ((EditText) views.secondaryView).setText(city);
        }
    }

    /**
     * Without touch focus, a tap cannot focus the name or city field for typing.
     */
    public void setEditable(boolean editable) {
        // Show editable status on text
        ((EditText)views.tertiaryView).setFocusableInTouchMode(editable);
        ((EditText)views.secondaryView).setFocusableInTouchMode(editable);
    }

    /**
     * A null sport leaves the current selection. Otherwise the selection changes only when it
     * differs: Tennis to Golf calls setSelection, but Golf to Golf does not.
     */
    public void setSport(String sport) {
        if (sport == null)
            return;

        String oldSport = ((SportSelectionView)views.footerView).getSelectedSport();
        if (oldSport == null || !oldSport.equals(sport))
            ((SportSelectionView)views.footerView).setSelection(sport, true);
    }
}
