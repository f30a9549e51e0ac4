/*
 * Custom view that shows a scoreboard as HTML in a non-interactive web view. setScore fills the
 * placeholders of the template string in data with score values and team names and loads the
 * result. clear() erases nothing; it sizes and scales the web view and its container from the
 * renderSize and layout entries of data. setScoreboardKey sends an ApiClient request for a path
 * built from "/companies/", the company key, "/scoreboards/" and the scoreboard key, so
 * setCompanyKey has to be called first.
 */
package app.scoreboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.CirclePhotoEditBinding;
import app.dispatch2.ApiCallback;
import com.lanvalio.android.R;
import com.lanvalio.common.NonInteractiveWebView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.billing.ApiClient;
import app.social.DispatchCallback;
import app.callback.MapBuilder;
import util.ViewFinder;

import java.util.Map;

public final class ScoreboardView extends LinearLayoutCompat implements ScoreDisplay {
    public static final int DEFAULT_VALUE;
    /**
     * Wraps the inflated root layout; its extra field holds the web view that every method casts
     * to NonInteractiveWebView.
     */
    public CirclePhotoEditBinding binding;
    /**
     * Configuration read by clear() and setScore(); while it is null or lacks the needed key, both
     * methods leave the view unchanged.
     */
    public Map<String, ? extends Object> data;
    /**
     * Null until setTeamNames is called; while null, setScore falls back to the localized home and
     * away strings.
     */
    public String homeTeam = null;
    public String awayTeam = null;
    /**
     * Must be non-null before setScoreboardKey is called; setting it afterwards sends no request.
     */
    public String companyKey = null;
    public String scoreboardKey = null;

    static {
        DEFAULT_VALUE = 0;
    }

    public ScoreboardView(Context context) {
        super(context);
        View viewInflate = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_scoreboard, (ViewGroup) this, false);
        addView(viewInflate);
        int id = R.id.webView;
        NonInteractiveWebView nonInteractiveWebView = (NonInteractiveWebView) ViewFinder.findChildView(id, viewInflate);
        // A missing web view makes construction fail with the resource name of the expected id.
        if (nonInteractiveWebView != null) {
            this.binding = new CirclePhotoEditBinding(10, (ConstraintLayout) viewInflate, nonInteractiveWebView);
            nonInteractiveWebView.setBackgroundColor(0);
            CirclePhotoEditBinding bindingVar = this.binding;
            if (bindingVar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((NonInteractiveWebView) bindingVar.extra).setLayerType(1, null);
            CirclePhotoEditBinding bindingVar2 = this.binding;
            if (bindingVar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            WebSettings webSettings = ((NonInteractiveWebView) bindingVar2.extra).getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings, "getSettings(...)");
            webSettings.setDisplayZoomControls(false);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
        }
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void clear() {
        Map<String, ? extends Object> data = this.data;
        // Without a renderSize map, the method returns without changing any size.
        Object renderSizeObj = data != null ? data.get("renderSize") : null;
        Map map = renderSizeObj instanceof Map ? (Map) renderSizeObj : null;
        if (map != null) {
            Object heightObj = map.get("height");
            Long height = heightObj instanceof Long ? (Long) heightObj : null;
            // renderSize values are in dp and are converted to pixels with the display density; a
            // missing or non-Long height counts as 0.
            float heightPx = (height != null ? height.longValue() : 0L) * getResources().getDisplayMetrics().density;
            Object widthObj = map.get("width");
            Long width = widthObj instanceof Long ? (Long) widthObj : null;
            // A missing width counts as 1 dp, so the scale division below has a nonzero divisor on
            // a positive density. Example: width 400 at density 2 gives 800 px.
            float widthPx = (width != null ? width.longValue() : 1L) * getResources().getDisplayMetrics().density;
            Object layoutObj = data != null ? data.get("layout") : null;
            Map layout = layoutObj instanceof Map ? (Map) layoutObj : null;
            float scale;
            int margin;
            if (layout != null) {
                // scale the web view to the configured share of the screen width
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                Object widthPercentObj = layout.get("widthPercentOfWidth");
                Long widthPercent = widthPercentObj instanceof Long ? (Long) widthPercentObj : null;
                // Scale makes the web view cover widthPercentOfWidth percent of the screen width,
                // or 100 if it is absent. Example: 50 percent, a 1080 px screen and an 800 px
                // width give 0.5 × 1080 / 800 = 0.675.
                scale = (float) (widthPercent != null ? widthPercent.longValue() : 100L) / 100 * screenWidth / widthPx;
                Object marginPercentObj = layout.get("marginPercentOfWidth");
                Long marginPercent = marginPercentObj instanceof Long ? (Long) marginPercentObj : null;
                // The margin is a percentage of the scaled screen width, truncated to int: with
                // scale 0.675 and 2 percent, 1080 × 0.675 × 2 / 100 = 14.58 becomes 14 px.
                margin = (int) (screenWidth * scale * (marginPercent != null ? marginPercent.longValue() : 0L) / 100.0F);
            } else {
                // Without a layout map, the web view keeps its natural size and gets no margin.
                margin = 0;
                scale = 1.0F;
            }
            CirclePhotoEditBinding bindingVar = this.binding;
            if (bindingVar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = ((NonInteractiveWebView) bindingVar.extra).getLayoutParams();
            // The web view keeps its unscaled pixel size; setScaleX/Y is visual only and does not
            // change the space the layout reserves.
            layoutParams.width = (int) widthPx;
            layoutParams.height = (int) heightPx;
            CirclePhotoEditBinding bindingVar1 = this.binding;
            if (bindingVar1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((NonInteractiveWebView) bindingVar1.extra).setPivotX(widthPx / 2);
            CirclePhotoEditBinding bindingVar2 = this.binding;
            if (bindingVar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((NonInteractiveWebView) bindingVar2.extra).setPivotY(heightPx / 2);
            CirclePhotoEditBinding bindingVar3 = this.binding;
            if (bindingVar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((NonInteractiveWebView) bindingVar3.extra).setScaleX(scale);
            CirclePhotoEditBinding bindingVar4 = this.binding;
            if (bindingVar4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((NonInteractiveWebView) bindingVar4.extra).setScaleY(scale);
            CirclePhotoEditBinding bindingVar5 = this.binding;
            if (bindingVar5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams2 = bindingVar5.asConstraintLayout().getLayoutParams();
            // The container reserves the scaled size plus the margin on both sides: 800 × 0.675 =
            // 540, plus 2 × 14, gives 568 px wide.
            layoutParams2.width = (int) (widthPx * scale) + (margin * 2);
            layoutParams2.height = ((int) (heightPx * scale)) + (margin * 2);
        }
    }

    public final String getCompanyKey() {
        return this.companyKey;
    }

    public final String getScoreboardKey() {
        return this.scoreboardKey;
    }

    public final void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public final void setScoreboardKey(String scoreboardKey) {
        this.scoreboardKey = scoreboardKey;
        String companyKey = this.companyKey;
        // A request goes out only when both keys are non-null, and each such call sends a new one.
        if (companyKey != null && scoreboardKey != null) {
            ApiClient.getInstance().request(MapBuilder.concat("/companies/", companyKey, "/scoreboards/", scoreboardKey), new DispatchCallback(this, 2), new ApiCallback(7));
        }
    }

    @Override // app.scoreboard.ScoreDisplay
    public void setScore(Map<String, ? extends Object> map) {
        String strReplace;
        Map<String, ? extends Object> data = this.data;
        Object templateObj = data != null ? data.get("template") : null;
        String template = templateObj instanceof String ? (String) templateObj : null;
        // Nothing is loaded when data has no template string, so the web view keeps whatever page
        // it had.
        if (template == null) {
            strReplace = null;
        } else {
            Object leftObj = map != null ? map.get("left") : null;
            Long left = leftObj instanceof Long ? (Long) leftObj : null;
            // A score placeholder gets its number only when the map holds a non-negative Long; a
            // missing, non-Long or negative value shows as "-". Example: left 3 and no period give
            // "3" for [left] and "-" for [period].
            String strReplace2 = StringsKt.replace(template, "[left]", (left != null ? left.longValue() : -1L) >= 0 ? String.valueOf(left) : "-", false);
            Object periodObj = map != null ? map.get("period") : null;
            Long period = periodObj instanceof Long ? (Long) periodObj : null;
            String strReplace3 = StringsKt.replace(strReplace2, "[period]", (period != null ? period.longValue() : -1L) >= 0 ? String.valueOf(period) : "-", false);
            Object rightObj = map != null ? map.get("right") : null;
            Long right = rightObj instanceof Long ? (Long) rightObj : null;
            // Each replace swaps every occurrence of the placeholder and matches case exactly.
            String strReplace4 = StringsKt.replace(strReplace3, "[right]", (right != null ? right.longValue() : -1L) >= 0 ? String.valueOf(right) : "-", false);
            String teamName = this.homeTeam;
            if (teamName == null) {
                // Without a team name from setTeamNames, the localized home string is used.
                teamName = getContext().getString(R.string.home);
                Intrinsics.checkNotNullExpressionValue(teamName, "getString(...)");
            }
            // Team names are HTML-escaped, so characters such as < or & appear as text instead of
            // markup.
            String strReplace5 = StringsKt.replace(strReplace4, "[home_team]", TextUtils.htmlEncode(teamName), false);
            teamName = this.awayTeam;
            if (teamName == null) {
                teamName = getContext().getString(R.string.away);
                Intrinsics.checkNotNullExpressionValue(teamName, "getString(...)");
            }
            strReplace = StringsKt.replace(strReplace5, "[away_team]", TextUtils.htmlEncode(teamName), false);
        }
        if (strReplace != null) {
            CirclePhotoEditBinding bindingVar = this.binding;
            if (bindingVar != null) {
                ((NonInteractiveWebView) bindingVar.extra).loadDataWithBaseURL(null, strReplace, "text/html", "UTF-8", null);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void setTeamNames(String home, String away) {
        // Both names must be non-null; they are only stored and show up at the next setScore call.
        Intrinsics.checkNotNullParameter(home, "home");
        Intrinsics.checkNotNullParameter(away, "away");
        this.homeTeam = home;
        this.awayTeam = away;
    }
}
