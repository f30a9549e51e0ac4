/*
 * Binds an inflated reel clip cell to typed fields. bind walks fifteen resource ids in a fixed
 * order under the given root, checks each result for null and casts it to the expected widget
 * class. The first null sends control to a single throw that names the missing id. When every view
 * is found, the root is cast to ReelClipCell and all views go to the constructor, which stores
 * them in non-null final fields that getRoot and callers read.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;
import com.lanvalio.reels.ReelClipCell;
import com.lanvalio.support.ImageView;
import com.lanvalio.video.ClipWindowView;

import ha.t_2;
import androidx.viewbinding.ViewBinding;

public final class ReelClipCellBinding implements ViewBinding {
  @NonNull
  public final ReelClipCell root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayoutCompat commentContainer;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final SwitchCompat commentSwitch;

  @NonNull
  public final Button deleteButton;

  /**
   * Kept as a plain View because bind never casts it to a widget class.
   */
  @NonNull
  public final View deleteMinus;

  /**
   * The ImageView class imported from the support package, not android.widget.ImageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ConstraintLayout previewHolder;

  @NonNull
  public final LinearLayoutCompat switchContainer;

  @NonNull
  public final LinearLayoutCompat textContainer;

  /**
   * Filled from the view with id textViewNumber, so the field name does not match the id.
   */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ClipWindowView trackView;

  /**
   * Parameters arrive in the order bind looks the ids up. For example, numberText receives the
   * textViewNumber view and cardView the card_view view.
   */
  public ReelClipCellBinding(@NonNull ReelClipCell rootView, @NonNull CardView cardView,
      @NonNull LinearLayoutCompat commentContainer, @NonNull EditText commentEditText,
      @NonNull SwitchCompat commentSwitch, @NonNull Button deleteButton,
      @NonNull View deleteMinus, @NonNull ImageView imageView, @NonNull TextView locationText,
      @NonNull ConstraintLayout previewHolder, @NonNull LinearLayoutCompat switchContainer,
      @NonNull LinearLayoutCompat textContainer, @NonNull TextView numberText,
      @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull ClipWindowView trackView) {
    this.root = rootView;
    this.cardView = cardView;
    this.commentContainer = commentContainer;
    this.commentEditText = commentEditText;
    this.commentSwitch = commentSwitch;
    this.deleteButton = deleteButton;
    this.deleteMinus = deleteMinus;
    this.imageView = imageView;
    this.locationText = locationText;
    this.previewHolder = previewHolder;
    this.switchContainer = switchContainer;
    this.textContainer = textContainer;
    this.numberText = numberText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.trackView = trackView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView must be the ReelClipCell root whose subtree holds all fifteen ids. One absent id
   * throws a NullPointerException naming it, and a view of the wrong class fails its cast with
   * ClassCastException.
   */
  @NonNull
  public static ReelClipCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = (CardView) t_2.L(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      LinearLayoutCompat commentContainer = (LinearLayoutCompat) t_2.L(id, rootView);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = (EditText) t_2.L(id, rootView);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentSwitch;
      SwitchCompat commentSwitch = (SwitchCompat) t_2.L(id, rootView);
      if (commentSwitch == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) t_2.L(id, rootView);
      if (deleteButton == null) {
        break missingId;
      }

      // Only its existence is checked, and the result stays an untyped View.
      id = R.id.deleteMinus;
      View deleteMinus = t_2.L(id, rootView);
      if (deleteMinus == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) t_2.L(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) t_2.L(id, rootView);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.preview_holder;
      ConstraintLayout previewHolder = (ConstraintLayout) t_2.L(id, rootView);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.switchContainer;
      LinearLayoutCompat switchContainer = (LinearLayoutCompat) t_2.L(id, rootView);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayoutCompat textContainer = (LinearLayoutCompat) t_2.L(id, rootView);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textViewNumber;
      TextView textViewNumber = (TextView) t_2.L(id, rootView);
      if (textViewNumber == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) t_2.L(id, rootView);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) t_2.L(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.track_view;
      ClipWindowView trackView = (ClipWindowView) t_2.L(id, rootView);
      if (trackView == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The root cast comes last, so a
      // wrong root type shows up only once all children were found.
      return new ReelClipCellBinding((ReelClipCell) rootView, cardView, commentContainer,
          commentEditText, commentSwitch, deleteButton, deleteMinus, imageView, locationText,
          previewHolder, switchContainer, textContainer, textViewNumber, timeText, titleText,
          trackView);
    }
    // id still holds the value set before the failing lookup. For example, a missing comment
    // switch yields the resource name of R.id.commentSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
