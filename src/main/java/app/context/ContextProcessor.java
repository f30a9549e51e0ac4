/*
 * Keeps the application context plus weak references to an activity and a fragment, and resolves
 * the current activity from them without keeping either alive.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class ContextProcessor {

    public final Context context;

    public WeakReference activityRef;

    public ContextProcessor(Context context) {
        if (!(context instanceof Application)) throw new IllegalArgumentException("ContextProcessor can only be initialized with Application!");
        this.context = context;
        // Both references start out empty, not null, so findActivity can call get() before
        // anything has been stored.
        activityRef = new WeakReference<>(null);
        fragmentRef = new WeakReference<>(null);
    }

    /**
     * The activity reference wins. Otherwise the fragment's host activity is used. The result is
     * null when both are cleared or the fragment is detached.
     */
    @SuppressWarnings({"WeakerAccess", "unchecked"})
    public final Activity findActivity() {
        if (activityRef.get() != null) return (Activity) activityRef.get();
        if (fragmentRef.get() != null && ((Fragment) fragmentRef.get()).getActivity() != null) {
            return ((Fragment) fragmentRef.get()).getActivity();
        }
        return null;
    }

    public WeakReference fragmentRef;

}
