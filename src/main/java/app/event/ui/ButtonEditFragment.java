/*
 * Hosts a full-screen editor where the user drags one button around the layout, and reports its
 * position to a listener on every move. onCreateView inflates the layout, checks that four child
 * views exist and builds the binding; the root then sends every touch to onTouch. A drag is held
 * in touchDown and viewStart from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Each move clamps
 * the button inside padded bounds before it notifies the listener.
 */
package app.event.ui;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.binding.ViewStateBinding;
import app.ui2.LayoutChangeListener;
import util.ViewFinder;
import com.lanvalio.android.R;

public final class ButtonEditFragment extends Fragment implements View.OnTouchListener {
  public static final int INITIAL_ID = 0;
  /**
   * Margins are in dp and are multiplied by the display density in onTouch to get pixels; with
   * density 2, each margin becomes 30 px.
   */
  public final int horizontalPaddingDp = 15;
  public final int verticalPaddingDp = 15;
  public BaseballClickListener listener;
  /**
   * Added to the button's view coordinates before each report; it holds zeros until something else
   * assigns it.
   */
  public int[] screenOffset = new int[2];
  /**
   * One instance is reused for every report, so the listener receives the same object, overwritten
   * on each move.
   */
  public PointF position = new PointF();
  public PointF touchDown;
  public PointF viewStart;
  public ViewStateBinding binding;

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_button_edit, container, /* attachToRoot= */ false);
    ConstraintLayout root = (ConstraintLayout) rootView;
    // Tracks the first required view found missing; each successful lookup moves it on to the next
    // ID, so the exception names the exact view absent from the layout.
    int missingId = R.id.click_button;
    ImageView clickButton = (ImageView) ViewFinder.findChildView(R.id.click_button, rootView);
    if (clickButton != null) {
      missingId = R.id.done_button;
      Button doneButton = (Button) ViewFinder.findChildView(R.id.done_button, rootView);
      if (doneButton != null) {
        TextView editMessage = (TextView) ViewFinder.findChildView(R.id.edit_message, rootView);
        if (editMessage != null) {
          ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildView(R.id.top_bar, rootView);
          if (topBar != null) {
            binding = new ViewStateBinding(root, root, clickButton, doneButton, editMessage, topBar);
            getBinding().asConstraintLayout().addOnLayoutChangeListener(new LayoutChangeListener(this, 6));
            ((Button) getBinding().asConstraintLayout().findViewById(R.id.done_button))
                .setOnClickListener(new androidx.mediarouter.app.c_2(this, 23));
            // Touches anywhere on the root come to onTouch, not only those on the button, so a
            // drag is detected there by hit-testing.
            getBinding().asConstraintLayout().setOnTouchListener(this);
            return getBinding().asConstraintLayout();
          }
          missingId = R.id.top_bar;
        } else {
          missingId = R.id.edit_message;
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event == null) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // A drag starts only when the press lands inside the button's current bounds, edges
        // included; otherwise the start points stay null and later moves are refused.
        if (event.getX() >= getBinding().tertiaryView.getX() &&
            event.getX() <= getBinding().tertiaryView.getX() + getBinding().tertiaryView.getWidth() &&
            event.getY() >= getBinding().tertiaryView.getY() &&
            event.getY() <= getBinding().tertiaryView.getY() + getBinding().tertiaryView.getHeight()) {
          touchDown = new PointF(event.getX(), event.getY());
          viewStart = new PointF(getBinding().tertiaryView.getX(), getBinding().tertiaryView.getY());
        }
        // True is returned even for presses outside the button, so the following move and up
        // events keep arriving at this listener.
        return true;
      case MotionEvent.ACTION_MOVE:
        if (viewStart == null || touchDown == null)
          return false;
        float density = getResources().getDisplayMetrics().density;
        // Follow the finger, then keep the button inside the view and below the top bar.
        getBinding().tertiaryView.setX(viewStart.x + event.getX() - touchDown.x);
        // Clamps x to [pad, width - pad - buttonWidth]: with density 2, root width 1080 and button
        // width 120, x stays between 30 and 930. When the root is too narrow, the outer max makes
        // the left margin win.
        getBinding().tertiaryView.setX(Math.max(horizontalPaddingDp * density,
            Math.min(getBinding().tertiaryView.getX(), requireView().getWidth() - horizontalPaddingDp * density - getBinding().tertiaryView.getWidth())));
        getBinding().tertiaryView.setY(viewStart.y + event.getY() - touchDown.y);
        // The lower bound also adds footerView's height, which keeps the button below that bar;
        // with density 2 and a 100 px bar, y never goes under 130.
        getBinding().tertiaryView.setY(Math.max(verticalPaddingDp * density + ((ConstraintLayout) getBinding().footerView).getHeight(),
            Math.min(getBinding().tertiaryView.getY(), requireView().getHeight() - verticalPaddingDp * density - getBinding().tertiaryView.getHeight())));
        position.x = getBinding().tertiaryView.getX() + screenOffset[0];
        position.y = getBinding().tertiaryView.getY() + screenOffset[1];
        if (listener != null)
          listener.onEditButtonPosition(position);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Clearing both points ends the drag, so moves without a fresh in-bounds press are
        // ignored.
        viewStart = null;
        touchDown = null;
        return true;
    }
    return false;
  }

  @NonNull
  public ViewStateBinding getBinding() {
    // Null until onCreateView has found all four views; any earlier touch or access throws here.
    if (binding == null) {
      throw new IllegalStateException("View binding is not initialized");
    }
    return binding;
  }
}
