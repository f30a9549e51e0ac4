/*
 * Renders one row of a circle picker from a JSON object. A row without a circleKey becomes the
 * "new circle" entry: an add icon on a transparent background with the new-circle label. Any other
 * row shows the circle's image, or the default icon, on light grey, together with its name. The
 * same photo_view is used both as an ImageView for its picture and as a CircleImageView for its
 * background colour.
 */
package com.lanvalio.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.billing.AppState;

import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;
import com.lanvalio.support.ImageView;

import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class ShareCircleCell extends RelativeLayout {

    public ShareCircleCell(Context c, AttributeSet a) {
        super(c, a);
    }

    public void setCircle(JSONObject circle) {
        // A missing circleKey selects the new-circle layout; every other row is treated as an
        // existing circle.
        String circleKey = circle.optString("circleKey", null);
        if (circleKey == null) {
            // Show 'new circle' cell
            ((ImageView)findViewById(R.id.photo_view)).setImageResource(R.drawable.icon_action_add_circle);
            ((CircleImageView)findViewById(R.id.photo_view)).setBackColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            ((TextView)findViewById(R.id.name_view)).setText(R.string.new_circle);

        } else {
            String imageURL = circle.optString("imageURL", null);
            if (imageURL != null) {
                ((ImageView)findViewById(R.id.photo_view)).loadImage(imageURL, AppState.dataStorage);
            } else {
                ((ImageView)findViewById(R.id.photo_view)).setImageResource(R.drawable.icon_circle_default);
            }
            ((CircleImageView)findViewById(R.id.photo_view)).setBackColor(ContextCompat.getColor(getContext(), R.color.lightGrey));
            ((TextView)findViewById(R.id.name_view)).setText(circle.optString("name", "Unnamed"));
        }
    }

}
