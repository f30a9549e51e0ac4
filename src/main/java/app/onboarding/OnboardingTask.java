/*
 * Finishes a profile request once its reply has arrived. After a successful onboarding save it
 * tears down the onboarding pages and switches the pager to a single final page prefilled with the
 * entered name, email and photo. After an account deletion it finishes the profile activity with
 * result code 250, and after a profile success it finishes without setting a result here. Every
 * branch first hides the wait view shown during the request.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callback.MapBuilder;
import app.login.LoginPagerAdapter;

import com.android.volley.Response;
import com.lanvalio.profile.NameFragment;
import com.lanvalio.profile.OnboardingActivity;
import com.lanvalio.profile.PhotoFragment;

import onboarding.OnboardingState;
import onboarding.OnboardingStateListener;
import onboarding.ProfileSuccessListener;
import onboarding.UnusedPageState;

public final class OnboardingTask implements Runnable {
    public final int kind;
    public final Response.Listener listener;

    public OnboardingTask(Response.Listener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Kind 0 needs an OnboardingSaveListener, 1 a ProfileDeleteListener, anything else a
        // ProfileSuccessListener; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                OnboardingSaveListener osl = (OnboardingSaveListener) this.listener;
                OnboardingActivity activity = osl.activity;
                osl.activity.hideWaitView();
                // Remove the current onboarding pages before switching to the final page
                LoginPagerAdapter oldAdapter = activity.pagerAdapter;
                FragmentManager fragmentManager = oldAdapter.manager;
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                OnboardingActivity host = (OnboardingActivity) oldAdapter.host;
                transaction.n(host.pageNavigator);
                transaction.n(host.onboardingState);
                transaction.n(host.interestsState);
                transaction.d();
                ViewPager pagesView = activity.pagesView;
                Bitmap bitmap = null;
                // Detaching the old adapter first lets the pager drop its onboarding pages before
                // the replacement adapter is attached below.
                pagesView.setAdapter(null);
                activity.pagerAdapter = null;
                // The page state is filled and stored on the activity before the new adapter is
                // created, because OnboardingPagerAdapter returns activity.unusedPageState for
                // every page.
                UnusedPageState page = new UnusedPageState();
                activity.unusedPageState = page;
                OnboardingState info = activity.onboardingState;
                NameFragment nameFragment = info.nameFragment;
                page.name = nameFragment.name;
                page.email = nameFragment.email;
                PhotoFragment photoFragment = info.photoFragment;
                // A photo is carried over only when the photo step shows its edit child and that
                // child's image is a BitmapDrawable; otherwise page.photo stays null, for example
                // when the select child is current.
                if (photoFragment.currentChild.getTag().equals("editFragment")) {
                    Drawable drawable = ((PhotoEditFragment) photoFragment.currentChild).photoView.getDrawable();
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
                page.photo = bitmap;
                activity.unusedPageState.listener = new OnboardingStateListener(activity);
                activity.pageIndicator.setVisibility(View.INVISIBLE);
                // Index 3 is this final page's title, so pageTitles needs at least four entries.
                activity.titleView.setText(activity.pageTitles[3]);
                OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(activity, activity.getSupportFragmentManager());
                activity.pagesView.setAdapter(pagerAdapter);
                activity.pagesView.setCurrentItem(0, true);
                return;
            case 1:
                ProfileDeleteListener pdl = (ProfileDeleteListener) this.listener;
                pdl.activity.hideWaitView();
                // The caller of this activity receives result code 250 when the account has been
                // deleted.
                pdl.activity.setResult(250);
                pdl.activity.finish();
                return;
            default:
                ProfileSuccessListener crh = (ProfileSuccessListener) this.listener;
                crh.activity.hideWaitView();
                crh.activity.finish();
                return;
        }
    }
}
