/*
 * Serves three different clicks on a CirclePageActivity, chosen by the variant given at
 * construction. Variant 0 closes the activity. Variant 1 opens the circle editor for the
 * activity's circle key through its result launcher and logs the click. Any other variant builds
 * share content from the circle held by the activity's fragment and opens the share options
 * screen. Every branch asserts the activity is non-null first.
 */
package app.circles;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.lanvalio.android.R;
import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.circles.CirclePageActivity;
import com.lanvalio.share.ShareOptionsActivity;

import java.util.HashMap;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.Moment;
import app.billing.Seekable;
import app.callback.MapBuilder;
import u8.KotlinChecks;
import share.ShareContent;

public final class CirclePageClickListener implements View.OnClickListener {
    public final int variant;
    public final CirclePageActivity activity;

    public CirclePageClickListener(CirclePageActivity circlePageActivity, int i) {
        this.variant = i;
        this.activity = circlePageActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        Seekable seekable;
        Moment moment;

        switch (this.variant) {
            case 0:
                CirclePageActivity this$0 = this.activity;
                int i = CirclePageActivity.INIT_MARKER;
                KotlinChecks.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            case 1:
                CirclePageActivity this$02 = this.activity;
                int i2 = CirclePageActivity.INIT_MARKER;
                KotlinChecks.checkNotNullParameter(this$02, "this$0");
                // With no circle key the click does nothing, and no analytics event is sent.
                if (this$02.circleKey != null) {
                    Intent intent = new Intent(this$02, CircleEditActivity.class);
                    intent.putExtra("circleKey", this$02.circleKey);
                    ActivityResultLauncher<Intent> launcher = this$02.resultLauncher;
                    // An unset launcher is treated as a late-init property read before assignment,
                    // so this throws instead of opening the editor.
                    if (launcher == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("resultLauncher");
                        throw null;
                    }
                    launcher.launch(intent, null);
                    Analytics.getInstance(this$02).track("Clicked Action", MapBuilder.params("circleFeed", "location", "Edit Circle", "text"));
                }
                return;
            default:
                CirclePageActivity this$03 = this.activity;
                int i3 = CirclePageActivity.INIT_MARKER;
                KotlinChecks.checkNotNullParameter(this$03, "this$0");
                // Until the activity has its fragment, share clicks are ignored.
                CirclePageFragment circlePageFragment = this$03.fragment;
                if (circlePageFragment != null) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = circlePageFragment.getString(R.string.share_company);
                    moment = circlePageFragment.circle;
                    // The url is used only when the circle's field holds a String; a missing
                    // circle or a value of another type leaves the short URL null.
                    Object field = moment != null ? moment.getField("url") : null;
                    shareContent.shortUrl = field instanceof String ? (String) field : null;
                    moment = circlePageFragment.circle;
                    Object field2 = moment != null ? moment.getField("name") : null;
                    String circleName = field2 instanceof String ? (String) field2 : null;
                    // A missing or non-string name falls back to the localized "unnamed" text.
                    shareContent.name = circleName == null ? circlePageFragment.getResources().getString(R.string.unnamed) : circleName;
                    shareContent.text = circlePageFragment.getString(R.string.share_company_desc);
                    shareContent.eventName = "Shared Company";
                    AnalyticsParams analyticsParams = new AnalyticsParams();
                    seekable = circlePageFragment.circle;
                    // The circle key, or null when there is no circle, is put into the analytics
                    // properties under companyKey, matching the extra map filled below.
                    analyticsParams.put(seekable != null ? seekable.getKey() : null, "companyKey");
                    shareContent.analyticsProps = analyticsParams;
                    HashMap hashMap2 = new HashMap<>();
                    shareContent.extra = hashMap2;
                    Seekable seekable2 = circlePageFragment.circle;
                    // str is still null from its declaration, so a missing circle stores a null
                    // companyKey.
                    hashMap2.put("companyKey", seekable2 != null ? seekable2.getKey() : str);
                    Intent intent2 = new Intent(circlePageFragment.requireActivity(), ShareOptionsActivity.class);
                    // The whole share content travels as a single JSON string extra named
                    // shareable.
                    intent2.putExtra("shareable", shareContent.toJson());
                    circlePageFragment.startActivity(intent2);
                }
                return;
        }
    }
}
