/*
 * Creates the binding for a reel cell. inflate builds the layout without attaching it and hands
 * the root to bind. bind null-checks each required child and wraps the views in a ReelCellBinding
 * whose root is the ReelCell. A missing id ends in a NullPointerException that names the resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.lanvalio.android.R;
import com.lanvalio.reels.ReelCell;
import com.lanvalio.support.ImageView;

import ha.t_2;
import androidx.viewbinding.ViewBinding;

public final class ReelCellBinding implements ViewBinding {
  @NonNull
  public final ReelCell root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageButton moreButton;

  public ReelCellBinding(@NonNull ReelCell rootView, @NonNull CardView cardView,
      @NonNull ImageButton downloadButton, @NonNull EditText editText,
      @NonNull ImageView thumbnailView, @NonNull ImageButton moreButton) {
    this.root = rootView;
    this.cardView = cardView;
    this.downloadButton = downloadButton;
    this.editText = editText;
    this.thumbnailView = thumbnailView;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReelCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToRoot false, parent only provides layout parameters and the caller adds the root
    // to a parent itself.
    View root = inflater.inflate(R.layout.cell_reel, parent, false);
    return bind(root);
  }

  /**
   * rootView must be a ReelCell. It is cast only after every child lookup passes, so a different
   * root type throws ClassCastException at that last step.
   */
  @NonNull
  public static ReelCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) t_2.L(id, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageButton downloadButton = (ImageButton) t_2.L(id, rootView);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) t_2.L(id, rootView);
      if (editText == null) {
        break missingId;
      }

      // Cast to the ImageView class imported from the support package, not
      // android.widget.ImageView, so the layout must use that class for this id.
      id = R.id.imageView;
      ImageView thumbnailView = (ImageView) t_2.L(id, rootView);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = (ImageButton) t_2.L(id, rootView);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = t_2.L(id, rootView);
      if (shadowView == null) {
        break missingId;
      }

      return new ReelCellBinding((ReelCell) rootView, cardView, downloadButton, editText,
          thumbnailView, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
