/*
 * Shows the upload queue in a RecyclerView with one row per VideoUploadTask in the drawer's items
 * list. onCreateViewHolder inflates the row layout and checks each required child view before
 * wrapping them in a binding. onBindViewHolder fills the row's size and progress, bar, thumbnail,
 * title and duration from the task and its announce parameters, and sets the cancel button's
 * listener. Rows are read by position straight from the live items list, so the count and the
 * binding always reflect its current contents.
 */
package app.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.binding.PostCellBinding;
import app.onboarding.ClickHandler;
import app.callback.MapBuilder;
import util.ViewFinder;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import kotlin.Unit;

public final class UploadQueueAdapter extends RecyclerView.Adapter {
    public final UploadQueueDrawer owner;

    public UploadQueueAdapter(UploadQueueDrawer socketManager) {
        this.owner = socketManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view = LayoutInflater.from(AppState.getContext()).inflate(R.layout.cell_upload_queue_item, viewGroup, false);
        // n2 follows the ID being checked, so that when a lookup fails the exception names the
        // first missing view.
        int n2 = R.id.durationTextView;
        TextView durationView = (TextView) ViewFinder.findChildView(R.id.durationTextView, view);
        if (durationView != null) {
            n2 = R.id.imageView;
            ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, view);
            if (imageView != null) {
                n2 = R.id.nameTextView;
                TextView nameView = (TextView) ViewFinder.findChildView(R.id.nameTextView, view);
                if (nameView != null) {
                    n2 = R.id.upload_cancel;
                    ImageButton cancelButton = (ImageButton) ViewFinder.findChildView(R.id.upload_cancel, view);
                    if (cancelButton != null) {
                        n2 = R.id.upload_progress;
                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewFinder.findChildView(R.id.upload_progress, view);
                        if (progressIndicator != null) {
                            n2 = R.id.upload_progress_label;
                            TextView progressLabel = (TextView) ViewFinder.findChildView(R.id.upload_progress_label, view);
                            if (progressLabel != null) {
                                PostCellBinding binding = new PostCellBinding((ConstraintLayout) view, durationView, imageView, nameView, cancelButton, progressIndicator, progressLabel);
                                return new UploadViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        Unit unit = null;
        UploadViewHolder viewHolder;
        if (holder instanceof UploadViewHolder) {
            viewHolder = (UploadViewHolder) holder;
        } else {
            viewHolder = null;
        }
        // Holders of another type, or with no binding, are left untouched.
        if (viewHolder == null) {
            return;
        }
        PostCellBinding binding = viewHolder.binding;
        if (binding == null) {
            return;
        }
        VideoUploadTask task = (VideoUploadTask) this.owner.items.get(n);
        NumberFormat format = new DecimalFormat("#.#");
        double d10 = task.fileSize;
        double d11 = 1048576.0;
        // Sizes are shown in MiB with one decimal, and progress is a fraction. For example,
        // fileSize 5242880 at progress 0.5 gives "2.5/5 MB" and a bar at 50.
        String total = format.format(d10 / d11);
        double d12 = task.progress;
        String uploaded = format.format(d10 / d11 * d12);
        ((TextView) binding.timeView).setText(uploaded + "/" + total + " MB");
        ((LinearProgressIndicator) binding.bodyView).setProgress((int) (task.progress * 100));
        ((ImageView) binding.authorLayout).setImageBitmap(task.image);
        Object eventNameValue = task.getAnnounceParams().get("eventName");
        String eventName;
        if (eventNameValue instanceof String) {
            eventName = (String) eventNameValue;
        } else {
            eventName = null;
        }
        Unit done = Unit.INSTANCE;
        View nameView = binding.nameView;
        Unit nameSet;
        // The title is the event name plus its medium date and time when a start time exists, the
        // bare event name otherwise, and the file name when there is no string eventName.
        if (eventName != null) {
            Object startTimeValue = task.getAnnounceParams().get("startTime");
            Number startTime;
            if (startTimeValue instanceof Number) {
                startTime = (Number) startTimeValue;
            } else {
                startTime = null;
            }
            long l10;
            if (startTime != null) {
                l10 = startTime.longValue();
            } else {
                l10 = 0L;
            }
            // A missing or non-numeric startTime becomes 0 and is treated the same as no start
            // time.
            if (l10 != 0L) {
                Date date = new Date(l10);
                DateFormat mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(AppState.getContext());
                DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(AppState.getContext());
                String text = MapBuilder.concat(eventName, ", ", MapBuilder.concat(mediumDateFormat.format(date), " ", timeFormat.format(date)));
                ((TextView) nameView).setText(text);
            } else {
                ((TextView) nameView).setText(eventName);
            }
            nameSet = done;
        } else {
            nameSet = null;
        }
        if (nameSet == null) {
            ((TextView) nameView).setText(task.getFile().getName());
        }
        Object duration = task.getAnnounceParams().get("duration");
        View durationView = binding.avatarView;
        if (duration != null) {
            // The duration is taken as milliseconds, and only Double or Integer values count;
            // other types become 0. Math.rint rounds half to even, so 2500 gives 2.0 and is shown
            // as "2.0 seconds", with the decimal because the value is a double.
            double rint = Math.rint((duration instanceof Double ? ((Number) duration).doubleValue()
                    : duration instanceof Integer ? ((Number) duration).intValue() : 0.0) / 1000);
            TextView textView = (TextView) durationView;
            textView.setText(rint + " " + AppState.getContext().getResources().getString(R.string.seconds));
            textView.setVisibility(View.VISIBLE);
            unit = done;
        }
        // Without a duration the label is hidden but keeps its space, and it is made visible again
        // in the branch above, so reused rows show correctly.
        if (unit == null) {
            ((TextView) durationView).setVisibility(View.INVISIBLE);
        }
        ((ImageButton) binding.actionLayout).setOnClickListener(new ClickHandler(task, 6));
    }

    @Override
    public int getItemCount() {
        return this.owner.items.size();
    }
}
