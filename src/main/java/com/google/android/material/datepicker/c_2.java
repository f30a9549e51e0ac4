/*
 * Reacts to each focus change of the search field, using views held by the owning
 * MentionSuggestionView. The two branches do not mirror each other: losing focus leaves the list
 * visible and the icon unchanged.
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvalio.android.R;

import app.search.MentionSuggestionView;

/**
 * Focus listener of the app's own views; kind 3 is the event search field: focus shows the
 * suggestion list and the search icon, losing focus hides the keyboard.
 */
public final class c_2 implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MentionSuggestionView view = (MentionSuggestionView) this.owner;
        if (hasFocus) {
            view.suggestionList.setVisibility(View.VISIBLE);
            view.searchIcon.setImageResource(R.drawable.search);
        } else {
            // The InputMethodManager comes from the owner's activity, and the field's window token
            // tells it which window's keyboard to close.
            InputMethodManager imm = (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.searchField.getWindowToken(), 0);
        }
    }
}
