/*
 * Wraps several small layouts, including a search field, a pincode form and a reel controls row,
 * in one binding type with five generic View slots plus a container, tagged by an integer variant.
 * Six constructors set variants 0 to 5 and map widgets into the slots in different orders. The
 * constructor that takes the variant as an argument is used by bind with 6 and bindPincode with 8.
 * The static factories look up required children by id, throw naming the first missing one, and
 * otherwise call a constructor, while getRoot and asConstraintLayout use the variant to find where
 * the root was stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.circles.CircleNameCell;
import com.lanvalio.common.SliceView;
import com.lanvalio.support.SportSelectionView;

import ha.t_2;
import util.ViewFinder;

public final class ViewStateBinding implements ViewBinding {
  // Tells which layout this binding was built for; decides which view is the root.
  public final int variant;

  /**
   * Holds the root in most variants. Variants 3 and 4 keep an inner RelativeLayout here and store
   * the actual root in primaryView.
   */
  public final ViewGroup container;

  @Nullable
  public final View primaryView;

  @Nullable
  public final View secondaryView;

  @Nullable
  public final View tertiaryView;

  @Nullable
  public final View footerView;

  @Nullable
  public final View labelView;

  /**
   * The caller chooses the variant. A value without its own case in getRoot falls to the default,
   * which casts container to ConstraintLayout.
   */
  public ViewStateBinding(ConstraintLayout root, View primaryView, View secondaryView,
      View tertiaryView, TextView labelView, View footerView, int variant) {
    this.variant = variant;
    this.container = root;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.labelView = labelView;
    this.footerView = footerView;
  }

  /**
   * In variant 3 the CircleNameCell root goes into primaryView and container gets an inner
   * RelativeLayout. labelView receives a divider View.
   */
  public ViewStateBinding(CircleNameCell cell, EditText firstEditText, RelativeLayout root,
      EditText secondEditText, View divider, SportSelectionView sportSelection) {
    this.variant = 3;
    this.primaryView = cell;
    this.secondaryView = firstEditText;
    this.container = root;
    this.tertiaryView = secondEditText;
    this.labelView = divider;
    this.footerView = sportSelection;
  }

  /**
   * In variant 5 the root stays in container, and getRoot reaches it through asConstraintLayout.
   * primaryView holds the Button.
   */
  public ViewStateBinding(ConstraintLayout root, ConstraintLayout innerLayout, ImageView imageView,
      Button button, TextView textView, ConstraintLayout bottomLayout) {
    this.variant = 5;
    this.container = root;
    this.secondaryView = innerLayout;
    this.tertiaryView = imageView;
    this.primaryView = button;
    this.labelView = textView;
    this.footerView = bottomLayout;
  }

  /**
   * In variant 0 the root is a RelativeLayout in container, which getRoot returns directly without
   * going through asConstraintLayout.
   */
  public ViewStateBinding(RelativeLayout root, Button button, FrameLayout frame,
      ImageButton firstImageButton, Toolbar toolbar, ImageButton secondImageButton) {
    this.variant = 0;
    this.container = root;
    this.primaryView = button;
    this.secondaryView = frame;
    this.tertiaryView = firstImageButton;
    this.footerView = toolbar;
    this.labelView = secondImageButton;
  }

  /**
   * In variant 4, as in variant 3, the root ConstraintLayout goes into primaryView and container
   * gets the inner RelativeLayout. This is why asConstraintLayout reads primaryView for this
   * variant.
   */
  public ViewStateBinding(ConstraintLayout rootLayout, ImageButton firstImageButton,
      RelativeLayout root, ImageButton secondImageButton, ImageButton thirdImageButton,
      SliceView sliceView) {
    this.variant = 4;
    this.primaryView = rootLayout;
    this.tertiaryView = firstImageButton;
    this.container = root;
    this.labelView = secondImageButton;
    this.secondaryView = thirdImageButton;
    this.footerView = sliceView;
  }

  /**
   * In variant 1 labelView receives an EditText and footerView a TextView, so a slot's name says
   * nothing about its class.
   */
  public ViewStateBinding(ConstraintLayout root, ConstraintLayout innerLayout, Button button,
      ConstraintLayout fieldLayout, EditText editText, TextView textView) {
    this.variant = 1;
    this.container = root;
    this.secondaryView = innerLayout;
    this.primaryView = button;
    this.tertiaryView = fieldLayout;
    this.labelView = editText;
    this.footerView = textView;
  }

  /**
   * In variant 2 labelView receives a ConstraintLayout and footerView a FragmentContainerView.
   */
  public ViewStateBinding(ConstraintLayout root, ConstraintLayout innerLayout, Button button,
      ConstraintLayout bottomLayout, ImageButton imageButton,
      FragmentContainerView fragmentContainer) {
    this.variant = 2;
    this.container = root;
    this.secondaryView = innerLayout;
    this.primaryView = button;
    this.labelView = bottomLayout;
    this.tertiaryView = imageButton;
    this.footerView = fragmentContainer;
  }

  /**
   * Variant 4 returns primaryView, and every other value casts container. Variants 0 and 3 keep a
   * RelativeLayout in container, so calling this for them throws ClassCastException, and getRoot
   * avoids it for both.
   */
  public final ConstraintLayout asConstraintLayout() {
    switch (variant) {
      case 1: return (ConstraintLayout) container;
      case 2: return (ConstraintLayout) container;
      case 4: return (ConstraintLayout) primaryView;
      case 5: return (ConstraintLayout) container;
      case 6: return (ConstraintLayout) container;
      case 7: return (ConstraintLayout) container;
      default: return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 and 3 bypass asConstraintLayout: 0 returns its RelativeLayout container and 3
    // returns the CircleNameCell in primaryView. Variant 8 from bindPincode has no case and takes
    // the default.
    switch (variant) {
      case 0: return (RelativeLayout) container;
      case 1: return asConstraintLayout();
      case 2: return asConstraintLayout();
      case 3: return (CircleNameCell) primaryView;
      case 4: return asConstraintLayout();
      case 5: return asConstraintLayout();
      case 6: return asConstraintLayout();
      case 7: return asConstraintLayout();
      default: return asConstraintLayout();
    }
  }

  /**
   * The root is passed twice, so secondaryView is the same object as container. searchField fills
   * the TextView labelView slot, which an EditText satisfies as a TextView subclass.
   */
  public static ViewStateBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.clear_button;
      AppCompatImageView clearButton = (AppCompatImageView) t_2.L(id, view);
      if (clearButton == null) {
        break missingId;
      }

      // The root is cast only after clear_button is found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point rather than earlier.
      ConstraintLayout root = (ConstraintLayout) view;

      id = R.id.filter_icon;
      AppCompatImageView filterIcon = (AppCompatImageView) t_2.L(id, view);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = (EditText) t_2.L(id, view);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = (AppCompatImageView) t_2.L(id, view);
      if (searchIcon == null) {
        break missingId;
      }

      return new ViewStateBinding(root, clearButton, root, filterIcon, searchField, searchIcon, 6);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Builds variant 8 from a ConstraintLayout root. pincodeDesc becomes primaryView, pincodeEdit
   * secondaryView, pincodeGroup tertiaryView, pincodeLabel labelView and pincodeSwitch footerView.
   */
  public static ViewStateBinding bindPincode(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.pincode_desc;
      TextView pincodeDesc = (TextView) t_2.L(id, view);
      if (pincodeDesc == null) {
        break missingId;
      }

      id = R.id.pincode_edit;
      EditText pincodeEdit = (EditText) t_2.L(id, view);
      if (pincodeEdit == null) {
        break missingId;
      }

      id = R.id.pincode_group;
      ConstraintLayout pincodeGroup = (ConstraintLayout) t_2.L(id, view);
      if (pincodeGroup == null) {
        break missingId;
      }

      id = R.id.pincode_label;
      TextView pincodeLabel = (TextView) t_2.L(id, view);
      if (pincodeLabel == null) {
        break missingId;
      }

      id = R.id.pincode_switch;
      SwitchCompat pincodeSwitch = (SwitchCompat) t_2.L(id, view);
      if (pincodeSwitch == null) {
        break missingId;
      }

      return new ViewStateBinding((ConstraintLayout) view, pincodeDesc, pincodeEdit, pincodeGroup,
          pincodeLabel, pincodeSwitch, 8);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variant 4: inflates the controls row of a reel (R.layout.cell_reel_controls); the outer
   * ConstraintLayout goes into primaryView and the inner RelativeLayout into container.
   */
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand when attachToParent is true, so parent
    // must be non-null in that case. The view is attached before any child lookup runs.
    View view = inflater.inflate(R.layout.cell_reel_controls, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      id = R.id.buttons_layout;
      // Each result from ViewFinder.findChildView is null-checked here and then cast to its
      // expected class.
      RelativeLayout buttonsLayout = (RelativeLayout) ViewFinder.findChildView(id, view);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.clip_label_button;
      ImageButton clipLabelButton = (ImageButton) ViewFinder.findChildView(id, view);
      if (clipLabelButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageButton downloadButton = (ImageButton) ViewFinder.findChildView(id, view);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = (ImageButton) ViewFinder.findChildView(id, view);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.slice_view;
      SliceView sliceView = (SliceView) ViewFinder.findChildView(id, view);
      if (sliceView == null) {
        break missingId;
      }

      // Argument order follows the variant 4 constructor. downloadButton becomes tertiaryView,
      // buttonsLayout the container, clipLabelButton labelView, shareButton secondaryView and
      // sliceView footerView.
      return new ViewStateBinding((ConstraintLayout) view, downloadButton, buttonsLayout,
          clipLabelButton, shareButton, sliceView);
    }
    // When attachToParent was true, the view has already been added to parent by the time this
    // throws.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
