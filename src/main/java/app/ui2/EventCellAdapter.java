/*
 * Feeds a pager inside an event cell: the item count and each page's image come from the cell's
 * event list, fetched again on every call. Each page inflates a layout with one image view, and
 * binding loads the event's thumbnail through Glide, falling back to the sport's thumbnail URL
 * when that load fails.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;
import app.billing.Moment;
import util.ViewFinder;

import com.lanvalio.EventCell;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import java.util.ArrayList;

// Pager adapter showing the thumbnails of an event cell's events
public final class EventCellAdapter extends RecyclerView.Adapter {

    public final EventCell cell;

    public EventCellAdapter(EventCell cell){
        super();
        this.cell = cell;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_event_pager, parent, false);
        ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, view);
        // Fails fast with the ID's resource name when the layout lacks the image view, rather than
        // binding a null view later.
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.imageView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        ListCellBinding binding = new ListCellBinding(constraintLayout, imageView, constraintLayout, 7);

        return new EventViewHolder(this, binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventHolder = (EventViewHolder) holder;
        // A null list binds nothing, matching getItemCount, which reports zero items then; a null
        // event leaves the page's earlier image in place.
        ArrayList events = cell.getEvents();
        if (events != null) {
            Moment event = (Moment) events.get(position);
            if (event != null) {
                String sport = (String) event.getField("sport");
                String thumbnailURL = (String) event.getField("thumbnailURL");
                String sportUrl = cell.getMConfigurationManager().getThumbnailUrl(sport);
                ImageView imageView = (ImageView) eventHolder.binding.primaryView;
                // The second request runs only if loading thumbnailURL fails, and shows the
                // sport's thumbnail from the configuration manager instead.
                com.bumptech.glide.Glide.with(cell.getContext()).load(thumbnailURL).error(com.bumptech.glide.Glide.with(cell.getContext()).load(sportUrl)).into(imageView);
            }
        }
}

    @Override
    public final int getItemCount() {
        ArrayList events = cell.getEvents();
        return events != null ? events.size() : 0;
    }

}
