/*
 * Holds the root of one of several layouts plus one extra view, and records which layout it came
 * from in an integer variant. getRoot switches on that variant to cast the root to the right
 * class. Instances come from the two bind methods or from the constructors. Each bind method looks
 * up one required child by ID and throws NullPointerException naming the missing resource if it is
 * absent. All three constructors put the same reference into extra and discoveryList. Variant 9
 * differs from the rest: getRoot returns extra, a ScrollView, instead of rootView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.circles.CirclePhotoEditCell;

import util.ViewFinder;

/** Binding shared by several layouts; {@link #variant} tells which one it holds. */
public final class CirclePhotoEditBinding implements ViewBinding {
  // Which of the shared layouts this binding was built for.
  public final int variant;

  public final ViewGroup rootView;

  public final Object extra;

  // The same object as extra, under the name the discovery screen uses for its list.
  public final Object discoveryList;

  /**
   * Accepts any variant number without checking it. The class of rootView must match what getRoot
   * casts to for that number, or getRoot throws ClassCastException; for variant 1 that class is
   * CirclePhotoEditCell.
   */
  public CirclePhotoEditBinding(int variant, ViewGroup rootView, Object editButton) {
    this.variant = variant;
    this.rootView = rootView;
    this.extra = editButton;
    this.discoveryList = editButton;
  }

  /**
   * Builds variant 1 from a CirclePhotoEditCell whose edit_button child must be present.
   */
  public static CirclePhotoEditBinding bind(CirclePhotoEditCell rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the error path below, with
    // id naming the view that was not found.
    missingId: {
      ImageButton editButton = (ImageButton) ViewFinder.findChildView(R.id.edit_button, rootView);
      if (editButton == null) {
        id = R.id.edit_button;
        break missingId;
      }

      return new CirclePhotoEditBinding(1, rootView, editButton);
    }
    // getResourceName turns the integer ID into the resource's name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variant 2. The root must be a LinearLayoutCompat, and textView ends up stored in extra.
   */
  public static CirclePhotoEditBinding bind(View rootView) {
    int id;
    missingId: {
      TextView textView = (TextView) ViewFinder.findChildView(R.id.textView, rootView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after the textView lookup succeeds. A root of
      // another class therefore fails with ClassCastException rather than the missing-view
      // exception.
      return new CirclePhotoEditBinding(2, (LinearLayoutCompat) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both branches do the same cast, so every variant ends up treating rootView as a
   * RelativeLayout. getRoot calls this for variants 5 and 8.
   */
  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 5:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  public final LinearLayoutCompat asLinearLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (LinearLayoutCompat) rootView;
      default:
        return (LinearLayoutCompat) rootView;
    }
  }

  /**
   * getRoot calls this for variants 3, 4, 6 and 7 and for any unlisted variant, and every branch
   * casts rootView the same way.
   */
  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 6:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    // For example, variant 2 goes through asLinearLayout and returns the LinearLayoutCompat root
    // set by bind(View). Variant 9 returns extra cast to ScrollView and never touches rootView.
    switch (variant) {
      case 0:
        return asLinearLayout();
      case 1:
        return (CirclePhotoEditCell) rootView;
      case 2:
        return asLinearLayout();
      case 3:
        return asConstraintLayout();
      case 4:
        return asConstraintLayout();
      case 5:
        return asRelativeLayout();
      case 6:
        return asConstraintLayout();
      case 7:
        return asConstraintLayout();
      case 8:
        return asRelativeLayout();
      case 9:
        return (ScrollView) extra;
      default:
        return asConstraintLayout();
    }
  }

  /**
   * Fixes variant 9. The ScrollView goes into extra and discoveryList and the LinearLayoutCompat
   * into rootView, and getRoot hands back the ScrollView.
   */
  public CirclePhotoEditBinding(ScrollView editButton, LinearLayoutCompat rootView) {
    this.variant = 9;
    this.extra = editButton;
    this.discoveryList = editButton;
    this.rootView = rootView;
  }
}
