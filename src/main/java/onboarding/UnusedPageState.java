/*
 * The done page fragment. name, email and photo must be set before its view is created, since
 * onCreateView copies them into the view once and later changes don't show. The done button
 * finishes the activity when a listener is set.
 */
package onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

/**
 * Final onboarding page, shown alone once the profile is saved: the saved name, email and photo,
 * and a button that closes onboarding.
 */
public final class UnusedPageState extends Fragment {
    public OnboardingStateListener listener;
    public String name;
    public String email;
    public Bitmap photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ob_done, container, false);
        ((TextView) rootView.findViewById(R.id.name)).setText(name);
        ((TextView) rootView.findViewById(R.id.email)).setText(email);
        // Without a photo the image view keeps its empty look.
        if (photo != null) {
            ((ImageView) rootView.findViewById(R.id.photo)).setImageBitmap(photo);
        }
        // A null name or email leaves its text view empty.
        rootView.findViewById(R.id.done_button).setOnClickListener(view -> {
            if (listener != null) {
                // finish ends the whole onboarding activity, not just this page.
                listener.activity.finish();
            }
        });
        return rootView;
    }
}
