/*
 * A plain holder of one OnboardingActivity, through which the onboarding pages reach their
 * activity.
 */
package onboarding;

import com.lanvalio.profile.OnboardingActivity;

/**
 * Link from an onboarding page back to its activity. The activity clears it in onDestroy, so a page
 * that outlives the activity no longer reaches it.
 */
public final class OnboardingStateListener {
    public final OnboardingActivity activity;

    public OnboardingStateListener(OnboardingActivity activity) {
        this.activity = activity;
    }
}
