/*
 * Shows an event's header: location, start date, header image, purchase state and score card.
 * onCreateView must run first, because it looks up every view that bindEvent and
 * updatePurchaseButtons write to. It also starts the buy button, purchased icon and score view
 * hidden. onResume then binds whatever event the hosting EventActivity holds, so the header
 * refreshes each time the fragment comes back.
 */
package app.event.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.score.ScoreEnhancedView;

import app.billing.AppState;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.core.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class EventHeaderFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Formats as an unpadded day, abbreviated month and four-digit year, in the device's default
     * locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    public ImageView calendarIcon;

    public TextView locationLabel;
    public TextView dateLabel;
    public ImageView headerImage;
    public ImageView purchasedIcon;
    public TextView buyButton;
    public ScoreEnhancedView scoreView;

    public PlayableEvent event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from getLayoutId, so overriding that method changes the inflated
        // layout.
        View view = inflater.inflate(getLayoutId(), container, false);
        locationLabel = view.findViewById(R.id.location_label);
        dateLabel = view.findViewById(R.id.date_label);
        calendarIcon = view.findViewById(R.id.calendar);
        headerImage = view.findViewById(R.id.header_image);
        scoreView = view.findViewById(R.id.score_view);
        // The header's score is the full card, which names the teams
        scoreView.setCompact(false);

        purchasedIcon = view.findViewById(R.id.purchased);
        purchasedIcon.setVisibility(View.GONE);
        buyButton = view.findViewById(R.id.buy_button);
        buyButton.setVisibility(View.GONE);
        // FragmentClickListener receives flag 0 for taps on the buy button and flag 1 for taps on
        // the score view.
        buyButton.setOnClickListener(new FragmentClickListener(this, DEFAULT_FLAG));
        scoreView.setVisibility(View.GONE);
        scoreView.setOnClickListener(new FragmentClickListener(this, 1));

        MediaRouteButton mediaRouteButton =
            view.findViewById(R.id.media_route_button);
        CastButtonFactory.setUpMediaRouteButton(requireContext(), mediaRouteButton);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be an EventActivity; any other activity throws ClassCastException
        // here.
        EventActivity act = (EventActivity) requireActivity();
        bindEvent(act.event);
    }

    public int getLayoutId() {
        return 0;
    }

    public void bindEvent(PlayableEvent newEvent) {

        this.event = newEvent;
        // A null event leaves the views showing their previous content. The field is still
        // cleared, so a later updatePurchaseButtons hides both purchase controls.
        if (event == null) return;
        Moment moment = event.inner;

        @SuppressWarnings("unchecked")
        Map<String, Object> location = (Map<String, Object>) moment.getField("location");
        // A missing location map gives a single-space label.
        locationLabel.setText(location != null ? (String) location.get("name") : " ");
        // Tries startTime, scheduledStartTime, announcedTime and creationDate in that order and
        // keeps the first value present. Date reads that value as milliseconds since the epoch.
        Number time = (Number) moment.getOr((Number) null, "startTime");
        if (time == null)
            time = (Number) moment.getOr((Number) null, "scheduledStartTime");
        if (time == null)
            time = (Number) moment.getOr((Number) null, "announcedTime");
        if (time == null)
            time = (Number) moment.getOr((Number) null, "creationDate");
        if (time != null) {
            Date date = new Date(time.longValue());
            dateLabel.setText(dateFormat.format(date));
            dateLabel.setVisibility(View.VISIBLE);
            calendarIcon.setVisibility(View.VISIBLE);
        } else {
            // When none of the four fields is present, the date and its calendar icon are both
            // hidden.
            dateLabel.setVisibility(View.GONE);
            calendarIcon.setVisibility(View.GONE);
        }
        AppConfig config = AppState.getConfigurationManager();
        String thumbnailURL = (String) moment.getField("thumbnailURL");
        String sport = (String) moment.getField("sport");
        // If thumbnailURL fails to load, Glide falls back to the configured thumbnail for the
        // event's sport. Either image is center-cropped into the header.
        String backupURL = config.getThumbnailUrl(sport);
        com.bumptech.glide.Glide.with(this).load(thumbnailURL)
            .error(com.bumptech.glide.Glide.with(this).load(backupURL))
            .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
            .into(headerImage);

        if (event.isRestricted()) {
            updatePurchaseButtons();
        } else {
            purchasedIcon.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }
        // The score card is shown only for events whose sport has a specific score.
        if (!event.supportsSportSpecificScore()) {
            scoreView.setVisibility(View.GONE);
        } else {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setEvent(event);
        }
    }

    public final void updatePurchaseButtons() {
        if (event == null || !event.isRestricted()) {
            purchasedIcon.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        } else {
            // A null userOverride counts as not purchased, so a restricted event shows exactly one
            // of the purchased icon and the buy button.
            Boolean purchasedBoolean = event.userOverride;
            boolean purchased = purchasedBoolean != null ? purchasedBoolean : false;
            purchasedIcon.setVisibility(purchased ? View.VISIBLE : View.GONE);
            buyButton.setVisibility(purchased ? View.GONE : View.VISIBLE);
        }
    }

}
