/*
 * Header fragment for an event that is open. On each bind, it shows active recording sessions and
 * user counts, and shows or hides the add-camera button. It decides whether the user may add a
 * camera: allowed for the event's creator, for members of its company, when the event has a camera
 * PIN, or when the last known location is close to the event's coordinates. The first bind after
 * attachment also creates an encoder controller that fetches encoders and updates the encoder
 * badge; onDetach drops it.
 */
package app.event.ui;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.core.EncoderDialogController;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.util.HashMap;
import java.util.Map;

public class EventOpenFragment extends EventHeaderFragment {
    public TextView cameraCountView;
    public TextView usersCountView;
    public ImageView cameraIcon;
    public ImageView usersIcon;
    public ImageButton addCameraButton;
    public ViewGroup encoderCtrl;
    public ImageButton bindEncodersButton;
    public TextView encoderBadge;
    public EncoderDialogController encoderSession;
    /**
     * Compared with the sum of squared latitude and longitude differences in degrees, so the
     * radius is about 0.01 degrees.
     */
    public final Double distanceThreshold = 0.0001D;
    /**
     * Read by AddCameraClickListener at click time and recomputed on every bind.
     */
    public Boolean canAddCamera = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_event_open;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.cameraCountView = (TextView) v.findViewById(R.id.camera_count);
        this.usersCountView = (TextView) v.findViewById(R.id.users_count);
        this.cameraIcon = (ImageView) v.findViewById(R.id.camera_icon);
        this.usersIcon = (ImageView) v.findViewById(R.id.users_icon);
        this.addCameraButton = (ImageButton) v.findViewById(R.id.add_camera_button);
        this.usersCountView.setVisibility(View.GONE);
        this.usersIcon.setVisibility(View.GONE);
        this.encoderCtrl = (ViewGroup) v.findViewById(R.id.encoder_ctrl);
        this.bindEncodersButton = (ImageButton) v.findViewById(R.id.bind_encoders_button);
        this.encoderBadge = (TextView) v.findViewById(R.id.encoder_badge);
        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the controller makes the next bindEvent after reattachment build a new one and
        // fetch encoders again.
        this.encoderSession = null;
    }

    @Override
    public final void bindEvent(PlayableEvent event) {
        int cams;
        int users;
        super.bindEvent(event);
        cams = ((Number) event.inner.getOr(0, "activeRecordingSessions")).intValue();
        this.cameraCountView.setText(String.format("%d", cams));
        Moment moment = event.inner;
        // A scheduled event that has not started yet gets no add-camera button.
        boolean hideAddCamera = moment.getField("scheduledStartTime") != null && moment.getField("startTime") == null;
        this.addCameraButton.setVisibility(hideAddCamera ? View.GONE : View.VISIBLE);
        this.cameraCountView.setTextColor(this.getResources().getColor(cams > 0 ? R.color.colorAccent : R.color.white));
        this.cameraIcon.setImageDrawable(this.getResources().getDrawable(cams > 0 ? R.drawable.icon_camera_orange : R.drawable.icon_camera_white));
        // The listener is replaced on every bind. It reads canAddCamera when clicked, not when
        // attached.
        addCameraButton.setOnClickListener(new AddCameraClickListener(this));
        canAddCamera = false;
        // The event's creator is always allowed, so the company and location checks are skipped.
        if (!event.isCreatedBy(((AuthManager)AppState.getDatabaseAuth()).getIdToken())) {
            String orgKey1 = (String)moment.getField("companyKey");
            Map userData = AppState.getLoginManager().getUserData();
            String companyKey1 = (String)userData.get("companyKey");
            Map companies1 = (Map)userData.get("companies");
            // The user's own companyKey is added to the companies map, so both single-company and
            // multi-company accounts pass the membership check.
            if (companies1 == null) {
                companies1 = new HashMap();
            }
            if (companyKey1 != null) {
                companies1.put(companyKey1, true);
            }
            // cameraPinCode defaults to -1 when absent, so any PIN of 0 or more is enough to allow
            // adding a camera.
            if (companies1.containsKey(orgKey1) || ((Long)moment.getOr(-1L, "cameraPinCode")).longValue() >= 0L) {
                canAddCamera = true;
            } else {
                Location lastLocation1 = ((EventActivity)this.getActivity()).getLastLocation();
                Map location1 = (Map)moment.getField("location");
                // Without a last known location or an event location, canAddCamera stays false.
                if (lastLocation1 != null && location1 != null) {
                    Map geoLoc1 = (Map)location1.get("geoLoc");
                    if (geoLoc1 != null) {
                        Object obj = geoLoc1.get("lat");
                        // A coordinate that is neither Double nor Long counts as 0.0.
                        Double lat = 0.0;
                        if (obj instanceof Double) {
                            lat = (Double)obj;
                        } else if (obj instanceof Long) {
                            lat = ((Long)obj).doubleValue();
                        }
                        Object obj2 = geoLoc1.get("lng");
                        Double lng = 0.0;
                        if (obj2 instanceof Double) {
                            lng = (Double)obj2;
                        } else if (obj2 instanceof Long) {
                            lng = ((Long)obj2).doubleValue();
                        }
                        Double dLat = (double)lastLocation1.getLatitude() - lat;
                        Double dLng = (double)lastLocation1.getLongitude() - lng;
                        double sq = (dLat * dLat);
                        double sq2 = (dLng * dLng);
                        sq += sq2;
                        // Example: dLat 0.006 and dLng 0.007 give 0.000036 + 0.000049 = 0.000085,
                        // which is under 0.0001, so adding is allowed. dLat 0.01 alone gives
                        // exactly 0.0001, which is not less, so it is refused.
                        canAddCamera = sq < this.distanceThreshold;
                    }
                }
            }
        } else {
            canAddCamera = true;
        }
        if (!canAddCamera) {
            // Refused users see an opaque gray tint. Allowed users get a fully transparent filter,
            // which leaves the icon unchanged.
            addCameraButton.setColorFilter(Color.argb(255, 170, 170, 170));
        } else {
            addCameraButton.setColorFilter(Color.argb(0, 0, 0, 0));
        }
        users = ((Number) moment.getOr(0, "activeUsers")).intValue();
        this.usersCountView.setText(String.format("%d", users));
        this.usersCountView.setVisibility(users > 0 ? View.VISIBLE : View.INVISIBLE);
        this.usersIcon.setVisibility(users > 0 ? View.VISIBLE : View.INVISIBLE);
        // The encoder controller is created once per attachment. Later binds return here after
        // refreshing the counts.
        if (this.encoderSession != null) return;
        // The encoder control starts hidden. BadgeCounterListener receives the controller's
        // updates.
        this.encoderCtrl.setVisibility(View.GONE);
        BaseActivity activity = (BaseActivity) this.getActivity();
        EncoderDialogController controller = new EncoderDialogController(activity, this.event, "assignedEventKey");
        this.encoderSession = controller;
        controller.listener = new BadgeCounterListener(this);
        this.bindEncodersButton.setOnClickListener(new androidx.mediarouter.app.c_2(this, 26));
        this.encoderSession.fetchEncoders();
    }
}
