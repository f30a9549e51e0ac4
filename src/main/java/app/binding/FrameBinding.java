package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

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

  /**
   * Variant 1, the footer row of a reel (R.layout.cell_reel_footer), which has no child views.
   */
  public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_reel_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FrameBinding((ConstraintLayout) root, 1);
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
