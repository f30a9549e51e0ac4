/*
 * Both kinds read their page from target, so target's class must match kind. For kind 0 the new
 * page gets the sheet's own option maps and takes the sheet as its host or listener, so the page's
 * edits land in the sheet's state. For kind 1 the page's options map is edited in place before its
 * rows are rebuilt.
 */
package app.camera.options;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import java.util.Map;
import java.util.Objects;

/**
 * Option row listener of the camera option pages, chosen by kind. 0: the options page
 * (CameraOptionsFragment) opens the camera settings or the advanced page from their rows. 1: the
 * camera settings page (CameraSettingsFragment) follows a codec change: the chosen profile key
 * moves to the other codec and the rows are rebuilt for it.
 */
public final class OptionChangeListener implements CameraOptionsCallback {
    public final Object target;
    public final int kind;

    public OptionChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSelected(String key) {
        if (this.kind == 0) {
            CameraOptionsFragment fragment = (CameraOptionsFragment) this.target;
            CameraOptionsDialog dialog = (CameraOptionsDialog) fragment.host;
            // A page without a host ignores taps.
            if (dialog == null) {
                return;
            }
            if ("cameraOptionsHeader".equals(key)) {
                CameraSettingsFragment settings = new CameraSettingsFragment();
                // The settings edit the dialog's selected options, which its summary is built from.
                settings.options = dialog.getSelectedOptions();
                settings.capabilities = fragment.capabilities;
                settings.overrides = dialog.getStreamingOverrides();
                settings.profiles = dialog.getEncodingConfig();
                settings.host = dialog;
                showPage(dialog, settings, settings.fragmentTag);
            } else if ("advancedOptionsHeader".equals(key)) {
                AdvancedSettingsFragment advanced = new AdvancedSettingsFragment();
                advanced.instantReplayOptions = dialog.getReplayOptions();
                advanced.capabilities = fragment.capabilities;
                advanced.listener = dialog;
                showPage(dialog, advanced, advanced.tag);
            }
            // Other keys on the options page do nothing.
            return;
        }
        CameraSettingsFragment fragment = (CameraSettingsFragment) this.target;
        Map options = fragment.options;
        // Only the codec switch row counts, and only once options have been given.
        if (!"useHEVC".equals(key) || options == null) {
            return;
        }
        // Any value other than Boolean.TRUE, null included, counts as h264. For example, useHEVC
        // true gives hevc, so a profile key h264_1080 does not start with it and is toggled, while
        // a key already starting with hevc is left as it is.
        String codec = Objects.equals(options.get("useHEVC"), Boolean.TRUE) ? "hevc" : "h264";
        Object profileKey = options.get("videoProfileKey");
        if (profileKey instanceof String && !((String) profileKey).startsWith(codec)) {
            // A profile key that is missing or is not a string is left alone.
            options.put("videoProfileKey", CameraSettingsFragment.toggleCodec((String) profileKey));
        }
        // The rows are rebuilt whether or not the key changed.
        fragment.populateItems();
    }

    // The page replaces the options page in the sheet; the back button comes back to it.
    private static void showPage(CameraOptionsDialog dialog, Fragment page, String tag) {
        dialog.setBackStackPopped(false);
        dialog.getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, page, tag)
                .addToBackStack(null)
                .commit();
    }
}
