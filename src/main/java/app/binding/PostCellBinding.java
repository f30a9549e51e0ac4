/*
 * Holds the views of four different post-cell layouts in six generic View fields plus a ViewGroup
 * container. The constructor that was used records its variant number. The widget kept in each
 * field changes with the variant. In variant 1 the layout root sits in authorLayout while
 * container holds an inner RelativeLayout, and getRoot and asConstraintLayout read the variant to
 * return the right view.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanvalio.circles.PostTextCell;
import com.lanvalio.support.CircleImageView;
import com.lanvalio.support.ImageView;

import androidx.viewbinding.ViewBinding;

public final class PostCellBinding implements ViewBinding {
  // Tells which layout this binding was built for; decides which view is the root.
  public final int variant;

  /**
   * Holds the root in variants 0, 2 and 3. In variant 1 it holds an inner RelativeLayout instead.
   */
  public final ViewGroup container;

  @Nullable
  public final View actionLayout;

  @Nullable
  public final View authorLayout;

  @Nullable
  public final View avatarView;

  @Nullable
  public final View bodyView;

  @Nullable
  public final View nameView;

  @Nullable
  public final View timeView;

  public PostCellBinding(RelativeLayout rootView, Button button, ImageView imageView,
      ImageButton firstImageButton, ListView listView, Toolbar toolbar,
      ImageButton secondImageButton) {
    this.variant = 0;
    this.container = rootView;
    this.avatarView = button;
    this.authorLayout = imageView;
    this.actionLayout = firstImageButton;
    this.bodyView = listView;
    this.timeView = toolbar;
    this.nameView = secondImageButton;
  }

  /**
   * In variant 1 the ConstraintLayout root is stored in authorLayout, not container, so both root
   * accessors read authorLayout for this variant.
   */
  public PostCellBinding(ConstraintLayout root, Button firstButton, Button secondButton,
      ProgressBar progressBar, RecyclerView recyclerView, RelativeLayout contentLayout,
      FrameLayout frame) {
    this.variant = 1;
    this.authorLayout = root;
    this.avatarView = firstButton;
    this.actionLayout = secondButton;
    this.nameView = progressBar;
    this.bodyView = recyclerView;
    this.container = contentLayout;
    this.timeView = frame;
  }

  public PostCellBinding(PostTextCell root, CircleImageView avatar,
      LinearLayoutCompat authorContainer, LinearLayoutCompat actionContainer, TextView nameText,
      TextView bodyText, TextView timeText) {
    this.variant = 2;
    this.container = root;
    this.avatarView = avatar;
    this.authorLayout = authorContainer;
    this.actionLayout = actionContainer;
    this.nameView = nameText;
    this.bodyView = bodyText;
    this.timeView = timeText;
  }

  public PostCellBinding(ConstraintLayout root, TextView firstText, ImageView imageView,
      TextView secondText, ImageButton imageButton, LinearProgressIndicator progressIndicator,
      TextView thirdText) {
    this.variant = 3;
    this.container = root;
    this.avatarView = firstText;
    this.authorLayout = imageView;
    this.nameView = secondText;
    this.actionLayout = imageButton;
    this.bodyView = progressIndicator;
    this.timeView = thirdText;
  }

  /**
   * Variant 1 takes its root from authorLayout. Every other value casts container, and getRoot
   * only reaches this for variants 1 and 3 or unknown values.
   */
  public final ConstraintLayout asConstraintLayout() {
    switch (variant) {
      case 1: return (ConstraintLayout) authorLayout;
      default: return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 and 2 return container without a cast. All other variants go through
    // asConstraintLayout, which knows that variant 1 keeps its root in authorLayout.
    switch (variant) {
      case 0: return container;
      case 1: return asConstraintLayout();
      case 2: return container;
      default: return asConstraintLayout();
    }
  }
}
