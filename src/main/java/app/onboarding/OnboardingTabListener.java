/*
 * Keeps the onboarding title and tab indicator in step with the page the pager selects.
 */
package app.onboarding;

import com.lanvalio.profile.OnboardingActivity;

import androidx.viewpager.widget.ViewPager;

public final class OnboardingTabListener implements ViewPager.OnPageChangeListener {
    public final OnboardingActivity activity;

    public OnboardingTabListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes both pageTitles and the indicator's tabs, so both need an entry for
        // every page the adapter supplies.
        activity.titleView.setText(activity.pageTitles[position]);
        activity.pageIndicator.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
