/*
 * Binds an already inflated recording cell. bind looks up each required child by resource id under
 * the given root, stops at the first result that is null, and throws with that id's resource name.
 * When all are present, it casts the root to RecordingCell and passes the views to the
 * constructor, which keeps them in non-null final fields. getRoot returns that RecordingCell.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.RecordingCell;
import com.lanvalio.android.R;

import ha.t_2;
import androidx.viewbinding.ViewBinding;

public final class RecordingCellBinding implements ViewBinding {
  /**
   * bind obtains this by casting the view it was given. Binding any other view type throws
   * ClassCastException.
   */
  @NonNull
  public final RecordingCell root;

  @NonNull
  public final CardView contentView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout uploadLayout;

  @NonNull
  public final ConstraintLayout uploadProgressLayout;

  @NonNull
  public final TextView uploadTextView;

  @NonNull
  public final ConstraintLayout videoPreviewHolder;

  /**
   * Arguments are stored as passed. bind null-checks each of them before calling here.
   */
  public RecordingCellBinding(@NonNull RecordingCell rootView, @NonNull CardView contentView,
      @NonNull TextView dateView, @NonNull TextView durationLabel, @NonNull ImageView imageView,
      @NonNull TextView locationView, @NonNull ImageButton moreButton,
      @NonNull TextView sizeLabel, @NonNull TextView titleView,
      @NonNull ConstraintLayout uploadLayout, @NonNull ConstraintLayout uploadProgressLayout,
      @NonNull TextView uploadTextView, @NonNull ConstraintLayout videoPreviewHolder) {
    this.root = rootView;
    this.contentView = contentView;
    this.dateView = dateView;
    this.durationLabel = durationLabel;
    this.imageView = imageView;
    this.locationView = locationView;
    this.moreButton = moreButton;
    this.sizeLabel = sizeLabel;
    this.titleView = titleView;
    this.uploadLayout = uploadLayout;
    this.uploadProgressLayout = uploadProgressLayout;
    this.uploadTextView = uploadTextView;
    this.videoPreviewHolder = videoPreviewHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView must be a RecordingCell whose tree holds every id checked below. Otherwise this
   * throws a NullPointerException naming the first missing id, or a ClassCastException at the
   * final cast.
   */
  @NonNull
  public static RecordingCellBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read which lookup failed.
    int id;
    // Lookups run in a fixed order, so only the earliest missing id is reported. For example, if
    // content_view and upload are both absent, the message names content_view.
    missingId: {
      id = R.id.content_view;
      CardView contentView = (CardView) t_2.L(id, rootView);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.darkening_filter;
      ImageView darkeningFilter = (ImageView) t_2.L(id, rootView);
      if (darkeningFilter == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = (TextView) t_2.L(id, rootView);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = (TextView) t_2.L(id, rootView);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) t_2.L(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.locationView;
      TextView locationView = (TextView) t_2.L(id, rootView);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = (ImageButton) t_2.L(id, rootView);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = (TextView) t_2.L(id, rootView);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) t_2.L(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.upload;
      ConstraintLayout uploadLayout = (ConstraintLayout) t_2.L(id, rootView);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ConstraintLayout uploadProgressLayout = (ConstraintLayout) t_2.L(id, rootView);
      if (uploadProgressLayout == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadTextView = (TextView) t_2.L(id, rootView);
      if (uploadTextView == null) {
        break missingId;
      }

      id = R.id.video_preview_holder;
      ConstraintLayout videoPreviewHolder = (ConstraintLayout) t_2.L(id, rootView);
      if (videoPreviewHolder == null) {
        break missingId;
      }

      return new RecordingCellBinding((RecordingCell) rootView, contentView, dateView,
          durationLabel, imageView, locationView, moreButton, sizeLabel, titleView,
          uploadLayout, uploadProgressLayout, uploadTextView, videoPreviewHolder);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
