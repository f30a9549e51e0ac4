/*
 * Holds a root and seven named child references for one of four layouts, numbered 0 to 3 by the
 * constructor that built it. Each constructor puts different widget classes into the same fields,
 * so what a field holds depends on variant. getRoot uses asRelativeLayout for variants 0 and 1.
 * For variant 2 it returns bodyView, a ConstraintLayout, instead of rootView, and any other
 * variant casts rootView to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.support.ImageView;
import com.lanvalio.support.TestableListView;

/** Binding shared by several layouts; {@link #variant} tells which one it holds. */
public final class ContentPanelBinding implements ViewBinding {
  // Which of the shared layouts this binding was built for.
  public final int variant;

  public final ViewGroup rootView;

  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View titleView;

  public final TextView fourthView;

  public final View bodyView;

  /**
   * Typed Object because variant 2 stores a PhotoTitleCellBinding here rather than a View.
   */
  public final Object listView;

  /**
   * Fixes variant 3. getRoot reaches it through the default branch of asConstraintLayout, which
   * returns rootView.
   */
  public ContentPanelBinding(ConstraintLayout rootView, View bodyView, View thirdView,
      View firstView, TextView fourthView, LinearLayoutCompat secondView, TextView titleView,
      TextView listView) {
    this.variant = 3;
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.thirdView = thirdView;
    this.firstView = firstView;
    this.fourthView = fourthView;
    this.secondView = secondView;
    this.titleView = titleView;
    this.listView = listView;
  }

  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  /**
   * In variant 2, rootView is a RelativeLayout and the ConstraintLayout sits in bodyView, so that
   * case returns bodyView. For variants 0 and 1 the default cast of rootView would throw
   * ClassCastException.
   */
  public final ConstraintLayout asConstraintLayout() {
    switch (variant) {
      case 2:
        return (ConstraintLayout) bodyView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    // Example: variant 2 returns bodyView through asConstraintLayout, while variant 3 returns
    // rootView through the same method's default branch.
    switch (variant) {
      case 0:
        return asRelativeLayout();
      case 1:
        return asRelativeLayout();
      case 2:
        return asConstraintLayout();
      default:
        return asConstraintLayout();
    }
  }

  /**
   * Fixes variant 1. thirdView holds a ProgressBar and listView a FrameLayout.
   */
  public ContentPanelBinding(RelativeLayout rootView, Button firstView, Button secondView,
      ProgressBar thirdView, Button fourthView, TextView titleView, RelativeLayout bodyView,
      FrameLayout listView) {
    this.variant = 1;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.titleView = titleView;
    this.fourthView = fourthView;
    this.bodyView = bodyView;
    this.listView = listView;
  }

  /**
   * Fixes variant 0. titleView holds the app's own ImageView class and listView a
   * TestableListView.
   */
  public ContentPanelBinding(RelativeLayout rootView, Button firstView, RelativeLayout bodyView,
      Button secondView, ImageView titleView, TestableListView listView, TextView fourthView,
      RelativeLayout thirdView) {
    this.variant = 0;
    this.rootView = rootView;
    this.firstView = firstView;
    this.bodyView = bodyView;
    this.secondView = secondView;
    this.titleView = titleView;
    this.listView = listView;
    this.fourthView = fourthView;
    this.thirdView = thirdView;
  }

  /**
   * Fixes variant 2, whose getRoot result is bodyView. secondView holds a RecyclerView and
   * listView a nested PhotoTitleCellBinding.
   */
  public ContentPanelBinding(ConstraintLayout bodyView, Button firstView,
      TextView fourthView, ProgressBar thirdView,
      RecyclerView secondView, TextView titleView, RelativeLayout rootView,
      PhotoTitleCellBinding listView) {
    this.variant = 2;
    this.bodyView = bodyView;
    this.firstView = firstView;
    this.fourthView = fourthView;
    this.thirdView = thirdView;
    this.secondView = secondView;
    this.titleView = titleView;
    this.rootView = rootView;
    this.listView = listView;
  }
}
