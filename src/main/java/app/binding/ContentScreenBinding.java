/*
 * Holds the views of three different screen layouts in one binding class and records in variant
 * which constructor built it. Each constructor fills the same loosely typed fields but maps
 * different widgets to them, so the actual class in a field depends on the variant. Callers read
 * the public fields and cast them to what their layout supplies, while getRoot uses the variant to
 * pick how the root container is returned. The views must already exist when a constructor is
 * called, because nothing is inflated or looked up here.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.companies.ActionEditText;

import androidx.viewbinding.ViewBinding;

public final class ContentScreenBinding implements ViewBinding {
  // Tells which layout this binding was built for; decides how the root view is returned.
  public final int variant;

  /**
   * Root of the layout, typed as ViewGroup because it is a RelativeLayout in variants 0 and 2 and
   * a FrameLayout in variant 1.
   */
  public final ViewGroup container;

  @Nullable
  public final View bottomLayout;

  @Nullable
  public final View captionView;

  @Nullable
  public final View firstButton;

  @Nullable
  public final View fourthButton;

  /**
   * Typed Object so it can take a nested ViewStateBinding in variants 0 and 2 or a TextView in
   * variant 1. Callers must know the variant before casting it.
   */
  @Nullable
  public final Object listHolder;

  @Nullable
  public final View logoView;

  @Nullable
  public final FrameLayout overlayHolder;

  @Nullable
  public final View progressBar;

  @Nullable
  public final View progressContainer;

  /**
   * Holds a RecyclerView only in variant 1. Variant 0 stores an ImageButton here and variant 2 a
   * RelativeLayout.
   */
  @Nullable
  public final View recyclerView;

  @Nullable
  public final View secondButton;

  @Nullable
  public final TextView titleView;

  @Nullable
  public final Button actionButton;

  @Nullable
  public final View footerLayout;

  /**
   * Typed Object like listHolder. It holds a ViewStateBinding in variants 0 and 2 and a
   * ConstraintLayout in variant 1.
   */
  @Nullable
  public final Object headerHolder;

  @Nullable
  public final View iconView;

  @Nullable
  public final View fifthButton;

  @Nullable
  public final View thirdButton;

  /**
   * Variant 0 has a RelativeLayout root and two slots that take nested ViewStateBinding objects.
   * Parameter order differs from field order, so each argument is matched to its field by the
   * assignments below.
   */
  public ContentScreenBinding(RelativeLayout rootView, ViewStateBinding headerHolder,
      ImageButton firstButton, TextView titleView, com.lanvalio.support.ImageView progressContainer,
      ViewStateBinding listHolder, Button actionButton, Button logoView, ImageButton secondButton,
      ImageButton thirdButton, ImageButton fourthButton, ImageButton fifthButton,
      com.lanvalio.support.ImageView progressBar,
      Toolbar captionView, ActionEditText bottomLayout, CardView overlayHolder,
      ImageButton iconView, ImageButton recyclerView, ImageButton footerLayout) {
    this.variant = 0;
    this.container = rootView;
    this.headerHolder = headerHolder;
    this.firstButton = firstButton;
    this.titleView = titleView;
    this.progressContainer = progressContainer;
    this.listHolder = listHolder;
    this.actionButton = actionButton;
    this.logoView = logoView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.progressBar = progressBar;
    this.captionView = captionView;
    this.bottomLayout = bottomLayout;
    this.overlayHolder = overlayHolder;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
  }

  /**
   * Variant 1 has a FrameLayout root. fourthButton and fifthButton receive ConstraintLayouts, and
   * captionView receives a TextView.
   */
  public ContentScreenBinding(FrameLayout root, ImageButton firstImageButton,
      ImageButton secondImageButton, Button button, ImageButton thirdImageButton,
      ConstraintLayout flexboxLayout, TextView firstText, TextView secondText,
      ConstraintLayout firstLayout, ConstraintLayout contentFrame, ImageView icon,
      RecyclerView recyclerView, ConstraintLayout bottomConstraintLayout,
      LinearLayout headerComplex, ProgressBar progress, ImageView logo, TextView regionCodes,
      FrameLayout bottomFrame, FrameLayout overlayFrame) {
    this.variant = 1;
    this.container = root;
    this.firstButton = firstImageButton;
    this.secondButton = secondImageButton;
    this.actionButton = button;
    this.thirdButton = thirdImageButton;
    this.headerHolder = flexboxLayout;
    this.titleView = firstText;
    this.listHolder = secondText;
    this.fourthButton = firstLayout;
    this.fifthButton = contentFrame;
    this.iconView = icon;
    this.recyclerView = recyclerView;
    this.footerLayout = bottomConstraintLayout;
    this.progressContainer = headerComplex;
    this.progressBar = progress;
    this.logoView = logo;
    this.captionView = regionCodes;
    this.bottomLayout = bottomFrame;
    this.overlayHolder = overlayFrame;
  }

  /**
   * Variant 2 shares the RelativeLayout root shape of variant 0. For example, the ProgressBar
   * lands in footerLayout and the FragmentContainerView in progressBar.
   */
  public ContentScreenBinding(RelativeLayout root, ViewStateBinding restrictionToolStartDate,
      ViewStateBinding restrictionToolSplitter, Button restrictionToolEndDate,
      LinearLayout footerLeft, LinearLayoutCompat footerCenter, SwitchCompat footerRight,
      RadioButton cameraButton, RadioButton cameraSwitch,
      RadioButton segmentButton, RelativeLayout recorder, ProgressBar recorderProgress, Button recorderInfoLabel,
      ScrollView restrictionToolLayout, FragmentContainerView recorderContainer,
      RadioGroup recordManual, TextView recordButton, RelativeLayout recorderOverlay,
      FrameLayout recorderOverlayContainer) {
    this.variant = 2;
    this.container = root;
    this.headerHolder = restrictionToolStartDate;
    this.listHolder = restrictionToolSplitter;
    this.actionButton = restrictionToolEndDate;
    this.firstButton = footerLeft;
    this.secondButton = footerCenter;
    this.thirdButton = footerRight;
    this.fourthButton = cameraButton;
    this.fifthButton = cameraSwitch;
    this.iconView = segmentButton;
    this.recyclerView = recorder;
    this.footerLayout = recorderProgress;
    this.logoView = recorderInfoLabel;
    this.progressContainer = restrictionToolLayout;
    this.progressBar = recorderContainer;
    this.captionView = recordManual;
    this.titleView = recordButton;
    this.bottomLayout = recorderOverlay;
    this.overlayHolder = recorderOverlayContainer;
  }

  /**
   * Both branches cast container. For a variant 1 binding the container is a FrameLayout and the
   * cast throws ClassCastException, so this suits only variants 0 and 2.
   */
  public final RelativeLayout asRelativeLayout() {
    switch (variant) {
      case 0: return (RelativeLayout) container;
      default: return (RelativeLayout) container;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variant 1 returns its FrameLayout container uncast. Variant 0, and variant 2 through
    // default, return it cast to RelativeLayout.
    switch (variant) {
      case 0: return asRelativeLayout();
      case 1: return container;
      default: return asRelativeLayout();
    }
  }
}
