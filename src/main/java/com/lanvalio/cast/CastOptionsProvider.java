/*
 * Builds the Google Cast configuration that the Cast framework requests. The notification and the
 * expanded controller both open ExpandedControlsActivity, and the launch options carry a fixed
 * credentials JSON with Android receiver compatibility set to false. CastOptions ties these
 * together with a receiver application id. Each builder result passes through NullChecks before
 * use, and no additional session providers are supplied.
 */
package com.lanvalio.cast;

import android.content.Context;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import u8.NullChecks;

public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The context is checked even though the options do not depend on it.
        NullChecks.checkParameterNotNull(context, "context");

        // Tapping the media notification opens the same ExpandedControlsActivity that is set as
        // the expanded controller below.
        NotificationOptions notificationOptions =
                new NotificationOptions.Builder()
                        .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                        .build();
        NullChecks.checkExpressionNotNull(notificationOptions, "build(...)");

        CastMediaOptions mediaOptions =
                new CastMediaOptions.Builder()
                        .setNotificationOptions(notificationOptions)
                        .setExpandedControllerActivityClassName
                                (ExpandedControlsActivity.class.getName())
                        .build();
        NullChecks.checkExpressionNotNull(mediaOptions, "build(...)");

        // The credentials are attached to the launch options, so they are sent whenever the
        // framework launches the receiver with these options.
        CredentialsData credentialsData = new CredentialsData.Builder()
                .setCredentials("{\"userId\": \"abc\"}").build();
        NullChecks.checkExpressionNotNull(credentialsData, "build(...)");

        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setAndroidReceiverCompatible(false)
                .setCredentialsData(credentialsData).build();
        NullChecks.checkExpressionNotNull(launchOptions, "build(...)");

        CastOptions castOptions = new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions).build();
        NullChecks.checkExpressionNotNull(castOptions, "build(...)");
        return castOptions;
    }
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // After the context check it returns null, so only the options built above configure
        // sessions.
        NullChecks.checkParameterNotNull(context, "context");
        return null;
    }
}
