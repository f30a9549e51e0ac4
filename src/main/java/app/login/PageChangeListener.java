/*
 * Watches the login pager and, when page 0 is selected, clears showCheckMail and notifies the
 * adapter so the pager drops back to one page; the other callbacks are empty.
 */
package app.login;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvalio.login.LoginActivity;

import java.util.Objects;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

/** Removes the check-mail page once the pager is back on the first page. */
public final class PageChangeListener implements OnPageChangeListener
{
    public final LoginActivity activity;

    public PageChangeListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageSelected(int position)
    {
        // Returning to the login page, by swipe or back button, is what removes the check-mail
        // page; ResetResponseListener sets the flag to add it.
        if (position == 0)
        {
            LoginActivity loginActivity = activity;
            loginActivity.showCheckMail = false;
            PagerAdapter adapter = ((ViewPager) loginActivity.getBinding().pager).getAdapter();
            Objects.requireNonNull(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int off2) { }
}
