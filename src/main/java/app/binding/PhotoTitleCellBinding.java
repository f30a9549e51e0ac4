/*
 * Holds one root and four child View fields for layouts numbered 0 to 13, with variant recording
 * which one. The meaning of each field depends on variant. For example, progressBar holds a
 * RecyclerView in variants 1 and 11 and a TextView in 13, and darkeningFilter holds a ViewPager in
 * 3. bind builds variant 6 by looking up four required children. The typed constructors fix
 * variants 1, 3, 11 and 13, and the other constructors take variant as an argument. getRoot
 * switches on variant to cast rootView to the matching class.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanvalio.UserCell;
import com.lanvalio.android.R;
import com.lanvalio.support.RoundedConstraintLayout;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

/** Binding shared by several layouts; {@link #variant} tells which one it holds. */
public final class PhotoTitleCellBinding implements ViewBinding {
  // Which of the shared layouts this binding was built for.
  public final int variant;

  public final ViewGroup rootView;

  public final View darkeningFilter;

  public final View imageView;

  public final View progressBar;

  public final View titleView;

  /**
   * Accepts any variant without checking it. rootView must be of the class getRoot casts to for
   * that number.
   */
  public PhotoTitleCellBinding(ViewGroup rootView, View darkeningFilter, View imageView,
      View progressBar, View titleView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.darkeningFilter = darkeningFilter;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  /**
   * Builds variant 6 from a RoundedConstraintLayout root that has all four children. It throws
   * NullPointerException naming the first one missing.
   */
  public static PhotoTitleCellBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.darkening_filter;
      ImageView darkeningFilter = (ImageView) ViewFinder.findChildView(id, rootView);
      if (darkeningFilter == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      // This ID comes from the Facebook login library's R class rather than the app's own R.
      id = com.facebook.login.R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findChildView(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // The RoundedConstraintLayout cast runs only after all four lookups succeed. getRoot's case
      // 6 casts back to the same class.
      return new PhotoTitleCellBinding(((RoundedConstraintLayout) rootView), darkeningFilter,
          imageView, progressBar, titleView, 6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Every branch does the same cast; the listed variants are those with a RelativeLayout root.
   */
  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 2:
        return (RelativeLayout) rootView;
      case 5:
        return (RelativeLayout) rootView;
      case 9:
        return (RelativeLayout) rootView;
      case 12:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 10:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Example: variant 13, from the five-argument RelativeLayout constructor, falls to the default
    // branch and returns its root through asRelativeLayout. Variant 8 casts rootView to UserCell
    // and variant 1 to LinearLayoutCompat.
    switch (variant) {
      case 0:
        return asConstraintLayout();
      case 1:
        return (LinearLayoutCompat) rootView;
      case 2:
        return asRelativeLayout();
      case 3:
        return asConstraintLayout();
      case 4:
        return asConstraintLayout();
      case 5:
        return asRelativeLayout();
      case 6:
        return (RoundedConstraintLayout) rootView;
      case 7:
        return asConstraintLayout();
      case 8:
        return (UserCell) rootView;
      case 9:
        return asRelativeLayout();
      case 10:
        return asConstraintLayout();
      case 11:
        return asConstraintLayout();
      case 12:
        return asRelativeLayout();
      default:
        return asRelativeLayout();
    }
  }

  /**
   * Accepts any variant and takes the Button titleView first. The caller picks a variant whose
   * getRoot cast fits rootView.
   */
  public PhotoTitleCellBinding(ViewGroup rootView, Button titleView, View darkeningFilter,
      View imageView, View progressBar, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.titleView = titleView;
    this.darkeningFilter = darkeningFilter;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  /**
   * Takes a RelativeLayout root, so it fits only variants whose getRoot result goes through
   * asRelativeLayout.
   */
  public PhotoTitleCellBinding(RelativeLayout rootView, ImageView darkeningFilter,
      Button titleView, View imageView, View progressBar, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.darkeningFilter = darkeningFilter;
    this.titleView = titleView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  /**
   * Fixes variant 13, which has no case of its own in getRoot and is served by the default branch.
   * progressBar holds a TextView, titleView a RoundedRelativeLayout and imageView the app's
   * ImageView.
   */
  public PhotoTitleCellBinding(RelativeLayout rootView, RelativeLayout darkeningFilter,
      TextView progressBar, RoundedRelativeLayout titleView,
      com.lanvalio.support.ImageView imageView) {
    this.variant = 13;
    this.rootView = rootView;
    this.darkeningFilter = darkeningFilter;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.imageView = imageView;
  }

  /**
   * Fixes variant 11. progressBar holds a RecyclerView, darkeningFilter a TextView, imageView a
   * ConstraintLayout and titleView the actual ProgressBar.
   */
  public PhotoTitleCellBinding(ConstraintLayout rootView, RecyclerView progressBar,
      TextView darkeningFilter, ConstraintLayout imageView, ProgressBar titleView) {
    this.variant = 11;
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.darkeningFilter = darkeningFilter;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  /**
   * Fixes variant 3. imageView holds the app's ImageView, darkeningFilter a ViewPager and
   * titleView a FrameLayout.
   */
  public PhotoTitleCellBinding(ConstraintLayout rootView, com.lanvalio.support.ImageView imageView,
      ViewPager darkeningFilter, ProgressBar progressBar, FrameLayout titleView) {
    this.variant = 3;
    this.rootView = rootView;
    this.imageView = imageView;
    this.darkeningFilter = darkeningFilter;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  /**
   * Fixes variant 1, which getRoot casts directly to LinearLayoutCompat. titleView holds a Button
   * and progressBar a RecyclerView.
   */
  public PhotoTitleCellBinding(LinearLayoutCompat rootView, Button titleView,
      RelativeLayout darkeningFilter, RecyclerView progressBar, TextView imageView) {
    this.variant = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.darkeningFilter = darkeningFilter;
    this.progressBar = progressBar;
    this.imageView = imageView;
  }
}
