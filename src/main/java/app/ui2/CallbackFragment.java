package app.ui2;

import androidx.fragment.app.Fragment;

/** Fragment whose content is loaded through {@link #load}. */
public abstract class CallbackFragment extends Fragment {
    /**
     * Implementations call the callback when loading ends; it may be null.
     */
    public abstract void load(Callback2 callback);

    public String title;
}
