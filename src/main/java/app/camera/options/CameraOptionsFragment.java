/*
 * Builds the main camera options screen: a RecyclerView of CameraOption rows derived from the
 * options and capabilities maps, plus a start button. The options, capabilities, cameraId and
 * showAdvanced fields must be set before onCreateView, because the row list is built only there;
 * with null options the view comes back without rows or adapter. Afterwards, setCameraId rewrites
 * the value of the camera header row in place and refreshes the adapter. Row changes go to an
 * OptionChangeListener built with this fragment, and button clicks to a ClickHandler.
 */
package app.camera.options;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;
import app.onboarding.ClickHandler;
import util.ViewFinder;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

public final class CameraOptionsFragment extends Fragment {
    public static final int $stable = 0;
    /**
     * Null until onCreateView inflates the layout; read it through getBinding.
     */
    public ListCellBinding binding;
    public CameraOptionsHost host;
    public CameraOptionAdapter adapter;
    /**
     * Read by key, with each Boolean entry checked by instanceof, so missing or mistyped entries
     * count as false; the same map is handed to the adapter.
     */
    public Map options;
    public Map capabilities;
    public boolean showAdvanced;
    public String cameraId;
    public final String fragmentTag;
    /**
     * The adapter gets this same list object, so changing an element and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    public final ArrayList items;

    public CameraOptionsFragment() {
        this.fragmentTag = "cameraOptionsFragment";
        this.items = new ArrayList();
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has run.
     */
    public final ListCellBinding getBinding() {
        ListCellBinding listCellBinding = this.binding;
        if (listCellBinding == null) {
            throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
        }
        return listCellBinding;
    }

    /**
     * Always stores the id; if no row has the key "cameraOptionsHeader" yet (list not built),
     * nothing else happens, and the stored id is used when onCreateView adds that row.
     */
    public final void setCameraId(String str) {
        Object obj;
        this.cameraId = str;
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                // Linear scan that stops at the first matching row.
                if (Objects.equals(((CameraOption) obj).key, "cameraOptionsHeader")) {
                    break;
                }
            }
        }
        CameraOption commentInfo = (CameraOption) obj;
        if (commentInfo != null) {
            commentInfo.value = this.cameraId;
            CameraOptionAdapter optionsAdapter = this.adapter;
            // The adapter is null until onCreateView has run with non-null options.
            if (optionsAdapter != null) {
                optionsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.fragment_transition_fade_out));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_camera_options, container, false);
        // Holds the id of the lookup in progress, so the exception at the end names whichever view
        // was missing.
        int i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recyclerView, inflate);
        if (recyclerView != null) {
            i = R.id.startCameraButton;
            Button button = (Button) ViewFinder.findChildView(R.id.startCameraButton, inflate);
            if (button != null) {
                this.binding = new ListCellBinding((LinearLayoutCompat) inflate, recyclerView, button);
                ((Button) getBinding().primaryView).setOnClickListener(new ClickHandler(this, 10));
                // Without options the button still works, but no rows are built and no adapter is
                // created.
                if (this.options == null) {
                    return getBinding().getRoot();
                }
                ArrayList arrayList = this.items;
                // Cleared first so a re-created view does not append a second copy of every row.
                arrayList.clear();
                String string = getString(R.string.highlights);
                arrayList.add(new CameraOption(string, R.drawable.highlight));

                Map map = this.options;
                Boolean recordAllValue = null;
                Object value = map != null ? map.get("instantHighlightsEnabled") : null;
                Boolean instantEnabledValue = value instanceof Boolean ? (Boolean) value : null;
                // Null map, missing key or a non-Boolean value all yield false.
                boolean instantEnabled = instantEnabledValue != null ? instantEnabledValue.booleanValue() : false;
                Map map2 = this.options;
                Object value2 = map2 != null ? map2.get("instantHighlights") : null;
                Boolean instantValue = value2 instanceof Boolean ? (Boolean) value2 : null;
                boolean instant = instantValue != null ? instantValue.booleanValue() : false;
                String string2 = getString(R.string.save_past_seconds);
                u8.g_2[] pairs = new u8.g_2[2];
                pairs[0] = new u8.g_2("instantHighlightsEnabled", Boolean.valueOf(instantEnabled));
                pairs[1] = new u8.g_2("instantHighlights", Boolean.valueOf(instant));
                // The row value is a two-entry map holding both highlight flags, so one row
                // carries the enabled state and the current setting.
                Map highlightsValue = j9.a_2.C1(pairs);
                arrayList.add(new CameraOption(1, string2, "instantHighlights", highlightsValue, false, null, 48));

                String string3 = getString(R.string.cam_live);
                arrayList.add(new CameraOption(string3, R.drawable.live_streaming));
                // The two mode names become the value of a row with an empty title and first
                // argument 2.
                ArrayList publishModes = u8.l_2.o(new String[]{"streaming", "upload_later"});
                arrayList.add(new CameraOption(2, "", "publishLive", publishModes, false, null, 48));

                Map map3 = this.options;
                Object value3 = map3 != null ? map3.get("publishLiveEnabled") : null;
                Boolean publishEnabledValue = value3 instanceof Boolean ? (Boolean) value3 : null;
                boolean publishLiveEnabled = publishEnabledValue != null ? publishEnabledValue.booleanValue() : false;
                // Subtitle text depends on publishLiveEnabled: one string when it is true, a "no
                // plan" variant otherwise.
                String string4 = getString(publishLiveEnabled ? R.string.record_now_upload_later
                        : R.string.record_now_upload_later_no_plan);
                String string5 = getString(R.string.stream_now);
                arrayList.add(new CameraOption(3, string5, "publishLive", null, false, string4, 24));

                Map map4 = this.capabilities;
                // Only an exact Boolean.TRUE capability adds these rows; a null capabilities map
                // or any other value skips them.
                if (map4 != null ? Objects.equals(map4.get("recordEvents"), Boolean.TRUE) : false) {
                    Map map5 = this.options;
                    Object value4 = map5 != null ? map5.get("recordEvents") : null;
                    Boolean recordEventsValue = value4 instanceof Boolean ? (Boolean) value4 : null;
                    boolean recordEvents = recordEventsValue != null ? recordEventsValue.booleanValue() : false;
                    String string6 = getString(R.string.option_recordEvents);
                    arrayList.add(new CameraOption(1, string6, "recordEvents", Boolean.valueOf(recordEvents), false, null, 48));
                    String string7 = getString(R.string.option_recordEvents_stream);
                    String string8 = getString(R.string.option_recordEvents_upload);
                    arrayList.add(new CameraOption(3, string7, "publishLive", null, false, string8, 24));
                }

                Map map6 = this.options;
                Object value5 = map6 != null ? map6.get("recordAll") : null;
                if (value5 instanceof Boolean) {
                    recordAllValue = (Boolean) value5;
                }
                boolean recordAll = recordAllValue != null ? recordAllValue.booleanValue() : false;
                String string9 = getString(R.string.keep_local_copy);
                arrayList.add(new CameraOption(1, string9, "recordAll", Boolean.valueOf(recordAll), false, null, 48));
                String string10 = getString(publishLiveEnabled ? R.string.keep_local_copy_upload
                        : R.string.keep_local_copy_upload_no_plan);
                String string11 = getString(R.string.keep_local_copy_stream);
                arrayList.add(new CameraOption(3, string11, "publishLive", null, false, string10, 24));
                // The extra note row appears only when publishLiveEnabled is false.
                if (!publishLiveEnabled) {
                    String string12 = getString(R.string.requires_streaming_plan);
                    arrayList.add(new CameraOption(3, string12, "recordAll", null, false, null, 48));
                }

                String string13 = getString(R.string.settings);
                arrayList.add(new CameraOption(string13, R.drawable.settings_gear));
                String string14 = getString(R.string.camera);
                // Carries the current cameraId as its value; setCameraId finds this row by its key
                // and overwrites that value.
                arrayList.add(new CameraOption(4, string14, "cameraOptionsHeader", this.cameraId, false, null, 48));
                if (this.showAdvanced) {
                    String string15 = getString(R.string.advanced);
                    arrayList.add(new CameraOption(4, string15, "advancedOptionsHeader", null, false, null, 56));
                }

                Map map7 = this.options;
                // Cannot fail here, since the null case already returned above.
                Objects.requireNonNull(map7);
                FragmentActivity activity = requireActivity();
                // The adapter shares the items list and options map instead of copying them.
                this.adapter = new CameraOptionAdapter(arrayList, map7, activity);
                this.adapter.listener = new OptionChangeListener(this, 0);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                ((RecyclerView) getBinding().secondaryView).setAdapter(this.adapter);
                ((RecyclerView) getBinding().secondaryView).setLayoutManager(linearLayoutManager);
                ((RecyclerView) getBinding().secondaryView).setClipToPadding(false);
                ((RecyclerView) getBinding().secondaryView).setPadding(0, 0, 0, 300);
                return getBinding().getRoot();
            }
        }
        // Reached only when either lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
