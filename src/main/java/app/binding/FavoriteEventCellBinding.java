/*
 * Binds a favorite-event cell. bind looks up twenty-four required children of a FavoriteCell in a
 * fixed order and throws NullPointerException naming the first one not found. When every lookup
 * succeeds, bind passes twenty-two of them to the constructor, which copies them into final
 * fields. The cardView and gradient children must be present for bind to succeed, but they are not
 * passed on. The cell itself fills both rootView and favoriteCell, and getRoot returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.FavoriteCell;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;
import com.lanvalio.support.RoundedConstraintLayout;

import util.ViewFinder;

public final class FavoriteEventCellBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as favoriteCell.
   */
  public final FavoriteCell rootView;

  public final ImageButton commentButton;

  public final ImageButton moreButton;

  public final ComposeView commentContainer;

  public final TextView commentTextView;

  public final LinearLayoutCompat commentView;

  public final ConstraintLayout contentView;

  public final TextView deleteButton;

  public final TextView eventDate;

  public final LinearLayoutCompat eventInfo;

  public final TextView eventLocation;

  public final TextView eventName;

  /**
   * When built by bind, this is the same FavoriteCell as rootView.
   */
  public final FavoriteCell favoriteCell;

  public final TextView monthDate;

  public final ConstraintLayout previewHolder;

  public final RoundedConstraintLayout rightButton;

  /**
   * The five tag boxes are kept as plain View, so bind does no cast on them.
   */
  public final View tag1Box;

  public final View tag2Box;

  public final View tag3Box;

  public final View tag4Box;

  public final View tag5Box;

  public final ConstraintLayout tagContainer;

  public final RoundedConstraintLayout thumb;

  public final ImageView thumbnail;

  /**
   * Copies each argument as given with no null or class checks; only bind enforces that every view
   * exists.
   */
  public FavoriteEventCellBinding(FavoriteCell rootView,
      ImageButton commentButton, ImageButton moreButton,
      ComposeView commentContainer, TextView commentTextView,
      LinearLayoutCompat commentView, ConstraintLayout contentView,
      TextView deleteButton, TextView eventDate,
      LinearLayoutCompat eventInfo, TextView eventLocation,
      TextView eventName, FavoriteCell cellView, TextView monthDate,
      ConstraintLayout previewHolder, RoundedConstraintLayout rightButton,
      View tag1Box, View tag2Box, View tag3Box, View tag4Box,
      View tag5Box, ConstraintLayout tagContainer,
      RoundedConstraintLayout thumb, ImageView thumbnail) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.moreButton = moreButton;
    this.commentContainer = commentContainer;
    this.commentTextView = commentTextView;
    this.commentView = commentView;
    this.contentView = contentView;
    this.deleteButton = deleteButton;
    this.eventDate = eventDate;
    this.eventInfo = eventInfo;
    this.eventLocation = eventLocation;
    this.eventName = eventName;
    this.favoriteCell = cellView;
    this.monthDate = monthDate;
    this.previewHolder = previewHolder;
    this.rightButton = rightButton;
    this.tag1Box = tag1Box;
    this.tag2Box = tag2Box;
    this.tag3Box = tag3Box;
    this.tag4Box = tag4Box;
    this.tag5Box = tag5Box;
    this.tagContainer = tagContainer;
    this.thumb = thumb;
    this.thumbnail = thumbnail;
  }

  /**
   * The lookups run in a fixed order and stop at the first one that returns null. The exception
   * therefore names only that first missing view, even if later ones are also absent.
   */
  public static FavoriteEventCellBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view whose lookup
      // failed.
      id = R.id.buttonComment;
      ImageButton commentButton = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      ImageButton moreButton = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      // cardView must exist for bind to succeed, but it is not passed to the constructor.
      CardView cardView = (CardView) ViewFinder.findChildView(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      ComposeView commentContainer = (ComposeView) ViewFinder.findChildView(id, rootView);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = (TextView) ViewFinder.findChildView(id, rootView);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayoutCompat commentView = (LinearLayoutCompat) ViewFinder.findChildView(id, rootView);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = (TextView) ViewFinder.findChildView(id, rootView);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_info;
      LinearLayoutCompat eventInfo = (LinearLayoutCompat) ViewFinder.findChildView(id, rootView);
      if (eventInfo == null) {
        break missingId;
      }

      id = R.id.event_location;
      TextView eventLocation = (TextView) ViewFinder.findChildView(id, rootView);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = (TextView) ViewFinder.findChildView(id, rootView);
      if (eventName == null) {
        break missingId;
      }

      // The cast runs after the first twelve lookups. If rootView is not a FavoriteCell,
      // ClassCastException appears only when those twelve are all present; otherwise the
      // missing-view exception comes first.
      FavoriteCell cellView = (FavoriteCell) rootView;

      id = R.id.gradient;
      // This is the app's ImageView class. Like cardView, gradient must be present but is not
      // kept.
      ImageView gradient = (ImageView) ViewFinder.findChildView(id, rootView);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.month_date;
      TextView monthDate = (TextView) ViewFinder.findChildView(id, rootView);
      if (monthDate == null) {
        break missingId;
      }

      id = R.id.preview_holder;
      ConstraintLayout previewHolder = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.right_button;
      RoundedConstraintLayout rightButton =
          (RoundedConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tag1_box;
      View tag1Box = ViewFinder.findChildView(id, rootView);
      if (tag1Box == null) {
        break missingId;
      }

      id = R.id.tag2_box;
      View tag2Box = ViewFinder.findChildView(id, rootView);
      if (tag2Box == null) {
        break missingId;
      }

      id = R.id.tag3_box;
      View tag3Box = ViewFinder.findChildView(id, rootView);
      if (tag3Box == null) {
        break missingId;
      }

      id = R.id.tag4_box;
      View tag4Box = ViewFinder.findChildView(id, rootView);
      if (tag4Box == null) {
        break missingId;
      }

      id = R.id.tag5_box;
      View tag5Box = ViewFinder.findChildView(id, rootView);
      if (tag5Box == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      ConstraintLayout tagContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RoundedConstraintLayout thumb = (RoundedConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findChildView(id, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      // cellView is passed twice, filling both rootView and favoriteCell.
      return new FavoriteEventCellBinding(cellView, commentButton, moreButton,
          commentContainer, commentTextView, commentView, contentView, deleteButton, eventDate,
          eventInfo, eventLocation, eventName, cellView, monthDate, previewHolder, rightButton,
          tag1Box, tag2Box, tag3Box, tag4Box, tag5Box, tagContainer, thumb, thumbnail);
    }
    // Reached only through a break, with id holding the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
