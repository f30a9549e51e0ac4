/*
 * Pager adapter for the single page shown after onboarding is saved; OnboardingTask installs it
 * once activity.unusedPageState is filled.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u0_2;

import com.lanvalio.profile.OnboardingActivity;

public final class OnboardingPagerAdapter extends u0_2 {
    public final OnboardingActivity activity;

    public OnboardingPagerAdapter(OnboardingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int c() {
        return 1;
    }

    @Override
    public long n(int pageNumber) {
        // The offset is added to every position, so page 0 maps to 10.
        return (long) (pageNumber + 10);
    }

    @Override
    public Fragment m(int pageNumber) {
        // Every position returns the same fragment, so that field must be set before this adapter
        // is attached.
        return this.activity.unusedPageState;
    }
}
