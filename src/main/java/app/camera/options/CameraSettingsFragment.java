/*
 * Builds the camera settings list from four maps (options, capabilities, overrides and profiles)
 * that must be set before onCreateView. populateItems fills the items list, which is shared with
 * the adapter, in a fixed order: header rows (first argument 0) each followed by choice rows for
 * camera angle, orientation, position and audio input, then protocol, codec, video quality and
 * highlights upload when both capabilities and data allow. Video quality rows show only profiles
 * whose codec matches the current useHEVC option, sorted with BitrateComparator mode 0. On detach
 * the host is cast to CameraOptionsDialog, and its options fragment gets buildSummary's result as
 * the camera header value.
 */
package app.camera.options;

import android.content.Context;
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
import app.media.MediaHelper;
import util.ViewFinder;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

public final class CameraSettingsFragment extends Fragment {
    public static final int $stable = 0;
    public ListContainerBinding binding;
    public CameraOptionsHost host;
    public CameraOptionAdapter adapter;
    public Map options;
    public Map capabilities;
    public Map overrides;
    public Map profiles;
    public final String fragmentTag;
    public final ArrayList items;

    public CameraSettingsFragment() {
        this.fragmentTag = "cameraSettingsFragment";
        this.items = new ArrayList();
    }

    /**
     * Swaps the codec part of a profile key between "hevc" and "h264".
     */
    public static String toggleCodec(String key) {
        // A null key returns null at once, with no split attempted.
        if (key == null) {
            return null;
        }
        String codec = (String) v8.s_2.p1(p9.i_2.d1(key, new String[]{"_"}, 0, 6));
        return p9.i_2.Y0(key, codec, Objects.equals(codec, "hevc") ? "h264" : "hevc", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-right enter transition is set on every creation, before any view exists.
        setEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.fragment_transition_slide_right));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_camera_settings, container, false);
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recyclerView, inflate);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.recyclerView)));
        }
        // Bound before the options check, so getBinding works on the empty path too.
        this.binding = new ListContainerBinding((LinearLayoutCompat) inflate, recyclerView, 1);
        // Without options, the list stays empty and no adapter exists; onDetach then has nothing to
        // hand back.
        if (this.options == null) {
            return getBinding().toolbarLayout;
        }
        // Runs while adapter is still null, so the refresh at the end of populateItems is skipped
        // on this first pass.
        populateItems();
        ArrayList arrayList = this.items;
        Map map = this.options;
        Objects.requireNonNull(map);
        FragmentActivity activity = requireActivity();
        // The adapter shares items and options by reference, so population and edits go straight
        // into what it displays.
        this.adapter = new CameraOptionAdapter(arrayList, map, activity);
        // Mode 1 here, where CameraOptionsFragment uses mode 0 for its own listener.
        this.adapter.listener = new OptionChangeListener(this, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        getBinding().recyclerView.setAdapter(this.adapter);
        getBinding().recyclerView.setLayoutManager(linearLayoutManager);
        getBinding().recyclerView.setClipToPadding(false);
        getBinding().recyclerView.setPadding(0, 0, 0, 300);
        return getBinding().toolbarLayout;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        CameraOptionsHost cameraOptionsHost = this.host;
        // Both conditions hold only after onCreateView ran with non-null options and built the
        // adapter.
        if (cameraOptionsHost != null && this.adapter != null) {
            Objects.requireNonNull(this.adapter);
            // The host must be a CameraOptionsDialog; any other implementation throws
            // ClassCastException here.
            CameraOptionsDialog cameraOptionsDialog = (CameraOptionsDialog) cameraOptionsHost;
            CameraOptionsFragment cameraOptionsFragment = cameraOptionsDialog.optionsFragment;
            if (cameraOptionsFragment != null) {
                // Pushes the dialog's summary into the camera header row of the main options list,
                // which refreshes its adapter.
                cameraOptionsFragment.setCameraId(cameraOptionsDialog.buildSummary());
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView.
     */
    public final ListContainerBinding getBinding() {
        ListContainerBinding listContainerBinding = this.binding;
        if (listContainerBinding == null) {
            throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
        }
        return listContainerBinding;
    }

    public final void populateItems() {
        ArrayList arrayList = this.items;
        // Cleared first so repeated calls rebuild the list instead of appending to it.
        arrayList.clear();
        Context context = requireContext();
        ArrayList cameraIds = MediaHelper.listCameraIds(context);
        int size = cameraIds.size();
        boolean defaultFlag = false;
        // The angle section needs at least two camera ids: the first becomes "regular" and the
        // second "wide"; ids past the second get no row.
        if (size > 1) {
            String string = getString(R.string.camera_angle);
            arrayList.add(new CameraOption(0, string, null, null, false, null, 60));
            String string2 = requireContext().getString(R.string.camera_angle_regular);
            arrayList.add(new CameraOption(5, string2, "zoomLevel", cameraIds.get(0), false, null, 48));
            String string3 = requireContext().getString(R.string.camera_angle_wide);
            arrayList.add(new CameraOption(5, string3, "zoomLevel", cameraIds.get(1), false, null, 48));
        }
        String string4 = getString(R.string.orientation);
        arrayList.add(new CameraOption(0, string4, null, null, false, null, 60));
        String string5 = getString(R.string.landscape);
        arrayList.add(new CameraOption(5, string5, "orientation", "landscape", false, null, 48));
        String string6 = getString(R.string.portrait);
        arrayList.add(new CameraOption(5, string6, "orientation", "portrait", false, null, 48));
        String string7 = getString(R.string.position);
        arrayList.add(new CameraOption(0, string7, null, null, false, null, 60));
        String string8 = getString(R.string.back_camera);
        arrayList.add(new CameraOption(5, string8, "cameraPosition", "backCamera", false, null, 48));
        String string9 = getString(R.string.front_camera);
        arrayList.add(new CameraOption(5, string9, "cameraPosition", "frontCamera", false, null, 48));
        String string10 = getString(R.string.option_sound);
        arrayList.add(new CameraOption(0, string10, null, null, false, null, 60));
        ArrayList listAudioInputs = MediaHelper.listAudioInputs();
        ArrayList audioItems = new ArrayList(v8.o.e1(listAudioInputs, 10));
        // Each input becomes a row whose value is its deviceId, boxed to an Integer.
        for (AudioInput audioInput : (ArrayList<AudioInput>) listAudioInputs) {
            audioItems.add(new CameraOption(5, audioInput.name, "audioInput", audioInput.deviceId, false, null, 48));
        }
        arrayList.addAll(audioItems);

        Map map = this.options;
        String defaultUpload = null;
        Object value = map != null ? map.get("useSRT") : null;
        Boolean useSrt = value instanceof Boolean ? (Boolean) value : null;
        Map map2 = this.capabilities;
        // Shown only when the capability is exactly Boolean.TRUE and the current option is a
        // Boolean of either value; a missing option hides the section.
        if ((map2 != null ? Objects.equals(map2.get("useSRT"), Boolean.TRUE) : false) && useSrt != null) {
            String string11 = getString(R.string.protocols);
            arrayList.add(new CameraOption(0, string11, null, null, false, null, 60));
            Boolean bool = Boolean.FALSE;
            Map map3 = this.overrides;
            // Any override present for useSRT, even false, sets this row's flag to false. This
            // flag feeds the fifth CameraOption constructor argument.
            boolean rtmpEnabled = (map3 != null ? map3.get("useSRT") : null) == null;
            // RTMP is the Boolean.FALSE choice of useSRT, and the SRT row below is the
            // Boolean.TRUE choice.
            arrayList.add(new CameraOption(5, "RTMP", "useSRT", bool, rtmpEnabled, null, 32));
            String string12 = getString(R.string.option_SRT_desc);
            Boolean bool2 = Boolean.TRUE;
            Map map4 = this.overrides;
            // Same override test as for the RTMP row, so both protocol rows always share one flag.
            boolean srtEnabled = (map4 != null ? map4.get("useSRT") : null) == null;
            arrayList.add(new CameraOption(5, string12, "useSRT", bool2, srtEnabled, null, 32));
        }

        Map map5 = this.options;
        Object value2 = map5 != null ? map5.get("useHEVC") : null;
        Boolean useHevc = value2 instanceof Boolean ? (Boolean) value2 : null;
        Map map6 = this.capabilities;
        if ((map6 != null ? Objects.equals(map6.get("useHEVC"), Boolean.TRUE) : false) && useHevc != null) {
            String string13 = getString(R.string.codecs);
            arrayList.add(new CameraOption(0, string13, null, null, false, null, 60));
            Boolean bool3 = Boolean.FALSE;
            Map map7 = this.overrides;
            // Same pattern as the protocol section: H264 is false and HEVC true, with both flags
            // cleared by any useHEVC override.
            boolean h264Enabled = (map7 != null ? map7.get("useHEVC") : null) == null;
            arrayList.add(new CameraOption(5, "H264", "useHEVC", bool3, h264Enabled, null, 32));
            String string14 = getString(R.string.option_HEVC_desc);
            Boolean bool4 = Boolean.TRUE;
            Map map8 = this.overrides;
            boolean hevcEnabled = (map8 != null ? map8.get("useHEVC") : null) == null;
            arrayList.add(new CameraOption(5, string14, "useHEVC", bool4, hevcEnabled, null, 32));
        }

        Map map9 = this.options;
        Object value3 = map9 != null ? map9.get("useHEVC") : null;
        // "hevc" only when useHEVC is exactly Boolean.TRUE; a missing, false or non-Boolean value
        // selects "h264".
        String codec = Objects.equals(value3 instanceof Boolean ? (Boolean) value3 : null, Boolean.TRUE) ? "hevc" : "h264";
        Map map10 = this.profiles;
        // Profiles sit in a nested map under the "profiles" key; its values, not its keys, are the
        // profile maps.
        Object value4 = map10 != null ? map10.get("profiles") : null;
        Map profileMap = value4 instanceof Map ? (Map) value4 : null;
        Collection collection = profileMap != null ? profileMap.values() : null;
        List sortedProfiles;
        if (collection != null) {
            ArrayList matchingProfiles = new ArrayList();
            for (Object profile : (Iterable) collection) {
                // Every value is cast to Map, so a non-Map entry throws ClassCastException.
                Object profileCodec = ((Map) profile).get("codec");
                if (Objects.equals(profileCodec instanceof String ? (String) profileCodec : null, codec)) {
                    matchingProfiles.add(profile);
                }
            }
            // Mode 0 sorts by height, then bitrate, both ascending.
            sortedProfiles = v8.s_2.D1(matchingProfiles, new BitrateComparator(0));
        } else {
            sortedProfiles = null;
        }
        // One matching profile, or none, leaves nothing to choose, so the quality section is
        // skipped.
        if ((sortedProfiles != null ? sortedProfiles.size() : 0) > 1) {
            String string15 = getString(R.string.video_quality);
            arrayList.add(new CameraOption(0, string15, null, null, false, null, 60));
            Objects.requireNonNull(sortedProfiles);
            Iterable iterable = (Iterable) sortedProfiles;
            ArrayList qualityItems = new ArrayList(v8.o.e1(iterable, 10));
            for (Map profile : (Iterable<Map>) iterable) {
                Object codecValue = profile.get("codec");
                String profileCodec = codecValue instanceof String ? (String) codecValue : null;
                if (profileCodec == null) {
                    profileCodec = "h264";
                }
                String upperCase = profileCodec.toUpperCase(Locale.ROOT);
                Object widthValue = profile.get("width");
                Number width = widthValue instanceof Number ? (Number) widthValue : null;
                // Missing or non-Number fields fall back to 1280x720 and a bitrate of 3000.
                int widthPx = width != null ? width.intValue() : 1280;
                Object heightValue = profile.get("height");
                Number height = heightValue instanceof Number ? (Number) heightValue : null;
                int heightPx = height != null ? height.intValue() : 720;
                Object bitrateValue = profile.get("bitrate");
                Number bitrate = bitrateValue instanceof Number ? (Number) bitrateValue : null;
                int bitrateKbps = bitrate != null ? bitrate.intValue() : 3000;
                Object nameValue = profile.get("name");
                String name = nameValue instanceof String ? (String) nameValue : null;
                if (name == null) {
                    // Example: codec "hevc", 1920x1080, bitrate 4500000 gives "HEVC 1920x1080 @
                    // 4500kbps"; the division by 1000 truncates.
                    name = upperCase + " " + widthPx + "x" + heightPx + " @ " + bitrateKbps / 1000 + "kbps";
                }
                Object key = profile.get("key");
                // The row value is the profile's "key" entry, which can be null if the profile has
                // none; the fifth argument is true for every quality row.
                qualityItems.add(new CameraOption(5, name, "videoProfileKey", key, true, null, 32));
            }
            arrayList.addAll(qualityItems);
        }

        Map map11 = this.options;
        Object value5 = map11 != null ? map11.get("highlightsUpload") : null;
        // defaultUpload is always null, so a missing or non-String value hides the section below.
        String highlightsUpload = value5 instanceof String ? (String) value5 : defaultUpload;
        Map map12 = this.capabilities;
        // defaultFlag is false, so a null capabilities map hides the section.
        if ((map12 != null ? Objects.equals(map12.get("highlightsUpload"), Boolean.TRUE) : defaultFlag) && highlightsUpload != null) {
            String string16 = getString(R.string.highlights_upload);
            arrayList.add(new CameraOption(0, string16, null, null, false, null, 60));
            ArrayList uploadTargets = u8.l_2.o(new String[]{"device", "servercam"});
            arrayList.add(new CameraOption(2, "", "highlightsUpload", uploadTargets, false, null, 48));
        }
        // The refresh matters only when populateItems is called again after the adapter exists.
        CameraOptionAdapter optionsAdapter = this.adapter;
        if (optionsAdapter != null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }
}
