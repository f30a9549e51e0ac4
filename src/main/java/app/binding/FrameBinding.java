package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding shared by two layouts; {@link #variant} tells which one it holds. */
public final class FrameBinding implements ViewBinding {
  // Which of the shared layouts this binding was built for.
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Only variant 0 expects a RelativeLayout root. Any other value requires a ConstraintLayout, or
   * getRoot throws ClassCastException.
   */
  public FrameBinding(ViewGroup rootView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 0:
        return (RelativeLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
