/*
 * The interests page fragment: it inflates its layout, wires the done button to the activity
 * through listener, and makes sure a RolesSportsFragment sits in the roles container. A tap while
 * listener is null does nothing.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvalio.android.R;
import com.lanvalio.profile.OnboardingActivity;
import com.lanvalio.profile.RolesSportsFragment;

/**
 * Third onboarding page: the roles and sports grids. Its done button marks the activity ready and
 * submits the collected profile.
 */
public final class InterestsState extends Fragment {
    public OnboardingStateListener listener;
    public RolesSportsFragment rolesSportsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ob_interests, container, false);
        rootView.findViewById(R.id.done_button).setOnClickListener(view -> {
            if (listener != null) {
                OnboardingActivity activity = listener.activity;
                // ready is set before the submit call, so it is already true while the submit
                // runs.
                activity.ready = true;
                // The wait view stays until the save listener or the error task hides it.
                activity.showWaitView();
                activity.submitOnboarding();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childManager = getChildFragmentManager();
        // The child manager keeps the fragment across view rebuilds, so an existing one is reused
        // and only a missing one is created.
        rolesSportsFragment = (RolesSportsFragment) childManager.findFragmentById(R.id.roles_fragment);
        if (rolesSportsFragment == null) {
            rolesSportsFragment = new RolesSportsFragment();
            // commitNow adds it at once, so rolesSportsFragment is attached before onViewCreated
            // returns.
            childManager.beginTransaction().add(R.id.roles_fragment, rolesSportsFragment).commitNow();
        }
    }
}
