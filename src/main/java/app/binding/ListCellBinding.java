/*
 * Holds a root plus two Object slots, primaryView and secondaryView, for many layouts, with
 * variant telling which layout is held. bind builds variant 3 from a RelativeLayout with a button
 * and a title. inflateLoginEditText builds variant 9, inflateSearchResults variant 15, and the
 * three-argument constructor variant 11. getRoot maps variants 0–4 to RelativeLayout and 5, 7, 8,
 * 9 and 14 to ConstraintLayout. It maps 6 and 10–12 to LinearLayoutCompat, 13 to LinearLayout and
 * 15 to RoundedRelativeLayout. Callers cast the two Object slots according to variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

/** Binding shared by several layouts; {@link #variant} tells which one it holds. */
public final class ListCellBinding implements ViewBinding {
  // Which of the shared layouts this binding was built for.
  public final int variant;

  public final ViewGroup rootView;

  /**
   * primaryView and secondaryView are Object because each variant stores different widget classes in
   * them.
   */
  public final Object primaryView;

  public final Object secondaryView;

  /**
   * Accepts any variant. rootView's class must match what getRoot casts to for that number.
   */
  public ListCellBinding(ViewGroup rootView, Object seeAllButton, Object titleText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.primaryView = seeAllButton;
    this.secondaryView = titleText;
  }

  /**
   * Builds variant 3, where primaryView is the see-all Button and secondaryView the title
   * TextView.
   */
  public static ListCellBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.see_all_button;
      Button seeAllButton = (Button) ViewFinder.findChildView(id, rootView);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found, so a root of another
      // class fails with ClassCastException instead.
      return new ListCellBinding(((RelativeLayout) rootView), seeAllButton, titleText, 3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Inflates the layout and always adds it to the parent.
  public static ListCellBinding inflateSearchResults(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is inflated unattached and then added by hand, so parent must not be null. If
    // suggestion_list is missing, the root is already in parent when the exception is thrown.
    View root = inflater.inflate(R.layout.layout_circle_search_results, parent, false);
    parent.addView(root);
    // getRoot's case 15 casts to the same RoundedRelativeLayout class.
    RoundedRelativeLayout layout = (RoundedRelativeLayout) root;
    ListView suggestionList = (ListView) ViewFinder.findChildView(R.id.suggestion_list, root);
    if (suggestionList == null) {
      String missingId = root.getResources().getResourceName(R.id.suggestion_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Variant 15. The root layout is stored both as rootView and as primaryView, and the ListView
    // goes in secondaryView.
    return new ListCellBinding(layout, layout, suggestionList, 15);
  }

  /**
   * Not attached to parent; the caller must add getRoot() itself. Variant 9 stores the EditText in
   * primaryView and the toggle button in secondaryView.
   */
  public static ListCellBinding inflateLoginEditText(LayoutInflater inflater, ViewGroup parent) {
    // parent only supplies layout parameters here; the root is not added to it.
    View root = inflater.inflate(R.layout.cell_login_edit_text, parent, false);
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = (EditText) ViewFinder.findChildView(id, root);
      if (editText == null) {
        break missingId;
      }

      id = R.id.show_hide;
      ImageButton showHide = (ImageButton) ViewFinder.findChildView(id, root);
      if (showHide == null) {
        break missingId;
      }

      // Variant 9 is served by getRoot through asConstraintLayout, which matches this
      // ConstraintLayout root.
      return new ListCellBinding((ConstraintLayout) root, editText, showHide, 9);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * All branches do the same cast; the case list only records which variants use a RelativeLayout
   * root.
   */
  public final RelativeLayout asRelativeLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (RelativeLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      case 2:
        return (RelativeLayout) rootView;
      case 3:
        return (RelativeLayout) rootView;
      case 4:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  public final LinearLayoutCompat asLinearLayoutCompat() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 6:
        return (LinearLayoutCompat) rootView;
      case 10:
        return (LinearLayoutCompat) rootView;
      case 11:
        return (LinearLayoutCompat) rootView;
      default:
        return (LinearLayoutCompat) rootView;
    }
  }

  public final ConstraintLayout asConstraintLayout() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 5:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 8:
        return (ConstraintLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // Example: variant 9 from inflateLoginEditText goes to asConstraintLayout and returns the
    // ConstraintLayout root. Variant 13 casts rootView straight to android's LinearLayout instead
    // of going through asLinearLayoutCompat.
    switch (variant) {
      case 0:
        return asRelativeLayout();
      case 1:
        return asRelativeLayout();
      case 2:
        return asRelativeLayout();
      case 3:
        return asRelativeLayout();
      case 4:
        return asRelativeLayout();
      case 5:
        return asConstraintLayout();
      case 6:
        return asLinearLayoutCompat();
      case 7:
        return asConstraintLayout();
      case 8:
        return asConstraintLayout();
      case 9:
        return asConstraintLayout();
      case 10:
        return asLinearLayoutCompat();
      case 11:
        return asLinearLayoutCompat();
      case 12:
        return asLinearLayoutCompat();
      case 13:
        return (LinearLayout) rootView;
      case 14:
        return asConstraintLayout();
      case 15:
        return (RoundedRelativeLayout) rootView;
      default:
        return asRelativeLayout();
    }
  }

  /**
   * Fixes variant 11, which getRoot serves through asLinearLayoutCompat. The list goes into
   * secondaryView and the button into primaryView.
   */
  public ListCellBinding(LinearLayoutCompat rootView, RecyclerView titleText,
      Button seeAllButton) {
    // Fixes variant 11. The RecyclerView goes into secondaryView and the Button into primaryView.
    this.variant = 11;
    this.rootView = rootView;
    this.secondaryView = titleText;
    this.primaryView = seeAllButton;
  }
}
