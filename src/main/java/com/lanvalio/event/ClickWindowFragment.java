/*
 * A fragment that inflates the click-window layout and finds its two labels and TripleSliderView,
 * failing with the missing view's resource name if any is absent. It wraps these views in a
 * CellBinding and registers itself as the slider's callback. It then takes its filters from the
 * "sport" node of the app configuration.
 */
package com.lanvalio.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import app.binding.CellBinding;

import app.event.ui.RecordsSelectable;

import util.ViewFinder;

import java.util.HashMap;
import java.util.Map;

import app.billing.AppState;

public final class ClickWindowFragment extends Fragment implements RecordsSelectable {
    public CellBinding binding;
    /**
     * Starts empty and is replaced only when the configuration holds a HashMap at "sport";
     * otherwise it stays as it was.
     */
    public HashMap filters = new HashMap<>();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = this.getLayoutInflater().inflate(R.layout.fragment_click_window, container, false);
        // Records the view being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.clip_label;
        TextView clipLabel = (TextView) ViewFinder.findChildView(R.id.clip_label, view);
        if (clipLabel != null) {
            id = R.id.desc_label;
            TextView descLabel = (TextView) ViewFinder.findChildView(R.id.desc_label, view);
            if (descLabel != null) {
                id = R.id.tripleSliderView;
                TripleSliderView tripleSliderView = (TripleSliderView) ViewFinder.findChildView(R.id.tripleSliderView, view);
                if (tripleSliderView != null) {
                    this.binding = new CellBinding((RelativeLayout) view, clipLabel, descLabel, tripleSliderView, 9);
                    ((TripleSliderView) this.getBinding().quaternaryView).setTripleSliderCallback(this);
                    Map configuration = AppState.getConfigurationManager().configRoot;
                    if (configuration != null) {
                        // A missing configuration root, a missing path or a non-HashMap value all
                        // leave filters unchanged.
                        Object value = ViewFinder.lookupPath("sport", configuration);
                        HashMap sport = value instanceof HashMap ? (HashMap) value : null;
                        this.filters = sport == null ? this.filters : sport;
                    }

                    return this.getBinding().getPrimaryLayout();
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws until onCreateView has built the binding.
     */
    public final CellBinding getBinding() {
        CellBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            throw new IllegalStateException("lateinit property binding has not been initialized");
        }
    }
}
