/*
 * The welcome page fragment: it inflates its layout and makes the next button move the activity's
 * pager to page 1 with a smooth scroll.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

/**
 * First onboarding page: the welcome text and a button that moves the pager to the about-you page.
 */
public final class PageNavigator extends Fragment {
    public OnboardingStateListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ob_welcome, container, false);
        rootView.findViewById(R.id.next_button).setOnClickListener(view -> {
            // Without a listener the tap does nothing.
            if (listener != null) {
                listener.activity.pagesView.setCurrentItem(1, true);
            }
        });
        return rootView;
    }
}
