/*
 * Builds a plain-text ACTION_SEND intent with subject and text and wraps it in a system chooser
 * titled with the subject. The held Context's package manager is used to check that some activity
 * can receive it.
 */
package com.lanvalio;

import android.content.Context;
import android.content.Intent;

/** Builds the system share sheet for a text. */
public final class ShareHelper {
    public final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /** A chooser for sharing subject and text, or null when no installed app can share text. */
    public final Intent createShareIntent(String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // resolveActivity returns null when no installed activity accepts ACTION_SEND with
        // text/plain, so callers get null and must handle it before starting anything.
        if (send.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return Intent.createChooser(send, subject);
    }
}
