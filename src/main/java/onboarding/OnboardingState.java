/*
 * The about-you page fragment: it inflates its layout, wires the next button to a ClickHandler
 * and, once the view exists, makes sure the name and photo child fragments are in place. New
 * children are made only when one of them is missing. The name child then gets the current
 * session's email before it is added.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.AuthManager;
import app.onboarding.ClickHandler;
import app.session.Session;

import com.lanvalio.android.R;
import com.lanvalio.profile.NameFragment;
import com.lanvalio.profile.PhotoFragment;

/**
 * Second onboarding page ("about you"): holds the name and photo fragments, whose values the
 * activity collects when it submits. Its button moves on to the interests page.
 */
public final class OnboardingState extends Fragment {
    public OnboardingStateListener listener;
    public NameFragment nameFragment;
    public PhotoFragment photoFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ob_about_you, container, false);
        // The button's behaviour lives in ClickHandler, which gets this page and 0.
        rootView.findViewById(R.id.next_button).setOnClickListener(new ClickHandler(this, 0));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The children are added once; when the page view is rebuilt the child manager puts the
        // same fragments back into their containers.
        FragmentManager childManager = getChildFragmentManager();
        nameFragment = (NameFragment) childManager.findFragmentById(R.id.name_fragment);
        photoFragment = (PhotoFragment) childManager.findFragmentById(R.id.photo_fragment);
        if (nameFragment == null || photoFragment == null) {
            nameFragment = new NameFragment();
            // The signed-in user's email is shown above the name field.
            Session currentSession = listener == null ? null
                    : ((AuthManager) listener.activity.session).getCurrentSession();
            nameFragment.email = currentSession == null ? null : currentSession.getEmail();
            photoFragment = new PhotoFragment();
            // Both are added in one transaction committed at once, so the fields point at attached
            // fragments when this method returns.
            childManager.beginTransaction()
                    .add(R.id.name_fragment, nameFragment)
                    .add(R.id.photo_fragment, photoFragment)
                    .commitNow();
        }
    }
}
