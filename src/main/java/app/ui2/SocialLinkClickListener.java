/*
 * Opens a social link from the main screen. Kind 0, kind 1 and any other kind each read a
 * different URL string resource (facebook_url, twitter_url, instagram_url) and start an
 * ACTION_VIEW intent from the page adapter's host.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final PageAdapter owner;

    public SocialLinkClickListener(PageAdapter owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Uri parse;
        PageAdapter mainScreen;
        MainActivity activity;
        switch (i) {
            case 0:
                mainScreen = this.owner;
                mainScreen.getClass();
                // The owner's host must be a MainActivity, since both the string lookup and the
                // activity launch go through it.
                activity = (MainActivity) mainScreen.host;
                parse = Uri.parse(activity.getString(R.string.facebook_url));
                // The URL comes from resources, so changing a link needs only the string resource,
                // not this class.
                activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                break;
            case 1:
                mainScreen = this.owner;
                mainScreen.getClass();
                activity = (MainActivity) mainScreen.host;
                parse = Uri.parse(activity.getString(R.string.twitter_url));
                activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                break;
            default:
                mainScreen = this.owner;
                mainScreen.getClass();
                activity = (MainActivity) mainScreen.host;
                parse = Uri.parse(activity.getString(R.string.instagram_url));
                activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                break;
        }
    }
}
