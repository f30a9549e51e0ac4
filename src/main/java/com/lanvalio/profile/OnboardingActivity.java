/*
 * Runs the onboarding pager. onCreate builds the navigator and the onboarding and interests
 * states, each with an OnboardingStateListener on this activity. It then sets up the ViewPager
 * with a LoginPagerAdapter, the title and a tab strip used as a page indicator. submitOnboarding
 * gathers the name, avatar, roles and sports held by those states' fragments into one JSON object.
 * postUser sends that object through appState.request to users/<user id>, with
 * OnboardingSaveListener and OnboardingErrorListener taking the reply. visible follows onStart and
 * onStop.
 */
package com.lanvalio.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import androidx.viewpager.widget.ViewPager;

import app.session.Session;

import app.callback.MapBuilder;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.android.R;

import app.core.BaseActivity;

import app.billing.AuthManager;
import app.billing.DataDocument;

import java.util.Set;

import app.login.LoginPagerAdapter;

import onboarding.InterestsState;
import app.onboarding.OnboardingErrorListener;
import app.onboarding.OnboardingSaveListener;
import onboarding.OnboardingState;
import onboarding.OnboardingStateListener;
import app.onboarding.OnboardingTabListener;
import onboarding.PageNavigator;
import onboarding.UnusedPageState;

import org.json.JSONException;
import org.json.JSONObject;

import storage.FileDocument;

public class OnboardingActivity extends BaseActivity {
    public TabLayout pageIndicator;
    public ViewPager pagesView;
    public boolean ready = false;
    public boolean visible = false;
    // The profile save's reply that came while the screen was stopped; onStart runs it.
    public Runnable pendingReply;
    public LoginPagerAdapter pagerAdapter;
    public TextView titleView;

    public PageNavigator pageNavigator;
    public OnboardingState onboardingState;
    public InterestsState interestsState;
    public UnusedPageState unusedPageState;
    public String[] pageTitles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Load states
        pageNavigator = new PageNavigator();
        pageNavigator.listener = new OnboardingStateListener(this);
        onboardingState = new OnboardingState();
        onboardingState.listener = new OnboardingStateListener(this);
        interestsState = new InterestsState();
        interestsState.listener = new OnboardingStateListener(this);

        // One title per step, indexed 0 to 3; the title view starts on index 0's text.
        pageTitles = new String[4];
        pageTitles[0] = this.getString(R.string.obt_welcome);
        pageTitles[1] = this.getString(R.string.obt_about_you);
        pageTitles[2] = this.getString(R.string.obt_interests);
        pageTitles[3] = this.getString(R.string.obt_all_done);

        // Load views

        pagesView = findViewById(R.id.pages_view);

        final int NUM_PAGES = 3;
        // Keeps up to three pages on each side of the current one alive, so pages keep their
        // fragments and entered values while the user swipes.
        pagesView.setOffscreenPageLimit(NUM_PAGES);

        pagesView.addOnPageChangeListener(new OnboardingTabListener(this));

        pagerAdapter = new LoginPagerAdapter(this, getSupportFragmentManager());
        pagesView.setAdapter(pagerAdapter);
        // Passing false jumps to page 0 without a scroll animation.
        pagesView.setCurrentItem(0, false);

        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(this.getString(R.string.obt_welcome));

        pageIndicator = (TabLayout) findViewById(R.id.page_indicator);
        // Clears old tabs first so the strip holds exactly NUM_PAGES tabs; they are added
        // unselected, and the first is then selected to match page 0.
        pageIndicator.removeAllTabs();
        for (int i = 0; i < NUM_PAGES; i++)
            pageIndicator.addTab(pageIndicator.newTab(), false);
        pageIndicator.getTabAt(0).select();
        pageIndicator.setVisibility(View.VISIBLE);

        finishSetup();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unhooks the state objects' listeners so they no longer point back at a destroyed
        // activity.
        onboardingState.listener = null;
        interestsState.listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        visible = true;
        // Runs a deferred reply at most once and then drops it.
        if (pendingReply != null) {
            pendingReply.run();
            pendingReply = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        visible = false;
    }

    public final void submitOnboarding() {
        // Returns without sending anything while ready is false.
        if (!ready) return;

        JSONObject userData = new JSONObject();
        try {
            String name = onboardingState.nameFragment.name;
            if (name != null) userData.putOpt("name", name);
            PhotoFragment p = onboardingState.photoFragment;
            DataDocument uploadedAvatar = p.uploader.uploadedFile;
            // A freshly uploaded file's URL takes priority, and the fragment's avatarUrl is sent
            // only when there is no upload; with neither, no avatarURL key is written.
            if (uploadedAvatar != null) {
                userData.putOpt("avatarURL", ((FileDocument) uploadedAvatar).getUrl());
            } else {
                String avatarURL = p.avatarUrl;
                if (avatarURL != null) userData.putOpt("avatarURL", avatarURL);
            }

            Set<String> selectedRoles = interestsState.rolesSportsFragment.roleSet;
            JSONObject rolesMap = new JSONObject();
            // Each set becomes an object mapping its keys to true; roles {coach, player} give
            // "roles": {"coach": true, "player": true}, and an empty set still writes an empty
            // object.
            for (String role : selectedRoles) rolesMap.put(role, true);
            userData.put("roles", rolesMap);

            Set<String> selectedSports = interestsState.rolesSportsFragment.sportSet;
            JSONObject sportsMap = new JSONObject();
            for (String sport : selectedSports) sportsMap.put(sport, true);
            userData.put("sports", sportsMap);
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked inside
            // NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException(e);
        }
        postUser(userData);
    }

    public final void postUser(JSONObject sendData) {
        Session currentSession = ((AuthManager) session).getCurrentSession();
        // auth_token holds the current session's user id, or null when there is no session, and
        // forms the users/ path.
        String auth_token = currentSession == null ? null : currentSession.getUserId();

        String endpoint = MapBuilder.concat("users/", auth_token);
        appState.request(
                2,
                endpoint,
                sendData,
                new OnboardingSaveListener(this),
                new OnboardingErrorListener(this));
    }
}
