/*
 * Mirrors selection changes onto the holder fragment: the count becomes the badge text, and the
 * control is shown or removed from layout.
 */
package app.event.ui;

import android.view.View;

import app.core.SelectionListener;

public final class BadgeCounterListener implements SelectionListener {
  public final EventOpenFragment holder;

  public BadgeCounterListener(EventOpenFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onSelectionCountChanged(int selectedCount, boolean visible) {
    holder.encoderBadge.setText(String.format("%d", selectedCount));
    holder.encoderCtrl.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
