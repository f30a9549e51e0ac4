/*
 * Serves a ViewPager's pages from fragments its host activity already holds, the host and page set
 * chosen by the constructor. For LoginActivity (kind 0) it shows the login page, plus the
 * check-mail page while showCheckMail is set; for OnboardingActivity (kind 1) it always has three
 * pages.
 */
package app.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvalio.login.LoginActivity;
import com.lanvalio.profile.OnboardingActivity;

import java.util.Objects;

import app.core.BaseActivity;

public final class LoginPagerAdapter extends FragmentPagerAdapter
{
    public final BaseActivity host;
    public final FragmentManager manager;
    /**
     * 0 for a LoginActivity host and 1 for OnboardingActivity; getCount and getItem cast host by
     * this value, so it must match the host's class.
     */
    public final int kind;

    public LoginPagerAdapter(LoginActivity host, FragmentManager manager)
    {
        super(manager);
        this.kind = 0;
        this.host = host;
        this.manager = manager;
    }

    public LoginPagerAdapter(OnboardingActivity host, FragmentManager manager)
    {
        super(manager);
        this.kind = 1;
        this.host = host;
        this.manager = manager;
    }

    @Override
    public int getCount()
    {
        switch (kind)
        {
        case 0:
            // Changing showCheckMail alone does not change the pages; the adapter must be
            // notified, as PageChangeListener and ResetResponseListener do.
            return ((LoginActivity) host).showCheckMail ? 2 : 1;
        default:
            return 3;
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (kind)
        {
        case 0:
            switch (position)
            {
            case 0:
                Fragment fragment = ((LoginActivity) host).loginFragment;
                // Throws NullPointerException if the activity has not created this fragment before
                // the pager asks for it.
                Objects.requireNonNull(fragment);
                return fragment;
            case 1:
                Fragment fragment5 = ((LoginActivity) host).checkMailFragment;
                Objects.requireNonNull(fragment5);
                return fragment5;
            default:
                Fragment loginFutureProof_fragment = ((LoginActivity) host).loginFragment;
                Objects.requireNonNull(loginFutureProof_fragment);
                return loginFutureProof_fragment;
            }
        default:
            switch (position)
            {
            case 0:
                return ((OnboardingActivity) host).pageNavigator;
            case 1:
                return ((OnboardingActivity) host).onboardingState;
            case 2:
                return ((OnboardingActivity) host).interestsState;
            default:
                return null;
            }
        }
    }
}
