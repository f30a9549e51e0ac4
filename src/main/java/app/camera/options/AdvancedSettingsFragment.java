/*
 * Builds a settings screen that lists instant-replay related toggles in a RecyclerView. onCreate
 * sets a slide-in enter transition. onCreateView inflates the layout, wraps it in a binding, and
 * fills the shared items list from the fields instantReplayOptions and capabilities, which are
 * only read and so must be set before the view is created for any toggle rows to appear. onDetach
 * copies the edited publishLive value back into the host dialog's options fragment and refreshes
 * its list.
 */
package app.camera.options;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListContainerBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

import u8.l_2;

import java.util.ArrayList;
import java.util.Map;

public final class AdvancedSettingsFragment extends Fragment {
    public ListContainerBinding binding;
    public CameraOptionAdapter adapter;
    /**
     * Kept across view recreations and passed to the adapter, so onCreateView clears it before
     * refilling.
     */
    public final ArrayList items = new ArrayList();
    public CameraOptionsHost listener;
    public Map instantReplayOptions;
    public Map capabilities;
    public final String tag = "advancedSettingsFragment";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.fragment_transition_slide_right));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        l_2.y(inflater, "inflater");
        View inflated = inflater.inflate(R.layout.fragment_advanced_settings, container, false);
        int recyclerViewId = R.id.recyclerView;
        // A missing child makes the else branch throw a NullPointerException that names the
        // resource.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(recyclerViewId, inflated);
        if (recyclerView != null) {
            LinearLayoutCompat root = (LinearLayoutCompat) inflated;
            binding = new ListContainerBinding(root, recyclerView, 0);
            if (instantReplayOptions == null) {
                // With no options map, no adapter is created and the list shows no rows.
                return getBinding().toolbarLayout;
            }
            // Without this clear, a second onCreateView call on the same fragment would append
            // duplicate rows.
            items.clear();
            // A type 0 row with empty text always leads the list, ahead of the up to two type 1
            // toggle rows added below.
            items.add(new CameraOption(0, "", (String) null, (Object) null, false, (String) null, 60));
            Map map = instantReplayOptions;
            // instantReplayOptions holds the current values and capabilities marks which
            // options are offered. A row appears only when its option is offered as Boolean.TRUE
            // and its current value is a Boolean.
            Object value = map != null ? map.get("instantReplay") : null;
            Boolean boolIr = value instanceof Boolean ? (Boolean) value : null;
            Map available = capabilities;
            boolean showIr = available != null ? l_2.m(available.get("instantReplay"), Boolean.TRUE) : false;
            if (showIr && boolIr != null) {
                String string = getString(R.string.option_instantReplay);
                l_2.x(string, "getString(...)");
                ArrayList ir = items;
                // The row carries the key "instantReplay" and its current Boolean value, so the
                // adapter can bind the switch to that key.
                ir.add(new CameraOption(1, string, "instantReplay", boolIr, false, null, 48));
            }
            Map map2 = instantReplayOptions;
            Object value2 = map2 != null ? map2.get("publishLive") : null;
            Boolean boolPl = value2 instanceof Boolean ? (Boolean) value2 : null;
            Map available2 = capabilities;
            boolean showPl = available2 != null ? l_2.m(available2.get("publishLive"), Boolean.TRUE) : false;
            if (showPl && boolPl != null) {
                String string3 = getString(R.string.option_publishLive);
                l_2.x(string3, "getString(...)");
                ArrayList ir = items;
                ir.add(new CameraOption(1, string3, "publishLive", boolPl, false, null, 48));
            }
            // This is the same options map whose values filled the rows. onDetach later reads
            // publishLive from the adapter's settings.
            Map settings = instantReplayOptions;
            l_2.v(settings);
            ArrayList ir = items;
            FragmentActivity activity = requireActivity();
            l_2.x(activity, "requireActivity(...)");
            adapter = new CameraOptionAdapter(ir, settings, activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            ListContainerBinding binding = getBinding();
            binding.recyclerView.setAdapter(adapter);
            getBinding().recyclerView.setLayoutManager(layoutManager);
            // With clipping off and 300 pixels of bottom padding, the last rows can scroll up past
            // the bottom edge while still drawing inside the padding.
            getBinding().recyclerView.setClipToPadding(false);
            getBinding().recyclerView.setPadding(0, 0, 0, 300);
            // The view handed back is the binding's toolbarLayout, in both this branch and the
            // early return.
            return getBinding().toolbarLayout;
        } else {
            String resourceName = inflated.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void onDetach() {
        // Only publishLive is copied back to the host's options list, and only when the adapter
        // holds it. The host must be a CameraOptionsDialog, or the cast throws.
        super.onDetach();
        CameraOptionsHost callback = listener;
        // If onCreateView never built an adapter, nothing is copied back.
        if (callback != null && this.adapter != null) {
            CameraOptionAdapter adapter = this.adapter;
            l_2.v(adapter);
            Map adapterSettings = adapter.settings;
            Object publishLive = adapterSettings != null ? adapterSettings.get("publishLive") : null;
            if (publishLive != null) {
                CameraOptionsFragment fragment = ((CameraOptionsDialog) callback).optionsFragment;
                if (fragment != null) {
                    Map settings = fragment.options;
                    if (settings != null) {
                        settings.put("publishLive", publishLive);
                    }
                }
                CameraOptionsFragment fragment2 = ((CameraOptionsDialog) callback).optionsFragment;
                if (fragment2 != null) {
                    RecyclerView.Adapter adapter2 = fragment2.adapter;
                    if (adapter2 != null) {
                        // Makes the host's list rebind so that it shows the publishLive value just
                        // written.
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * When binding is still unset this does not return: after the V0 call, throw null raises a
     * NullPointerException.
     */
    public final ListContainerBinding getBinding() {
        ListContainerBinding listContainerBinding = binding;
        if (listContainerBinding != null) {
            return listContainerBinding;
        }
        l_2.V0("binding");
        throw null;
    }
}
