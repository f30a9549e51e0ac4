/*
 * Routes a click on an EventCell to the cell's listener or its slide-in hook, with the kind chosen
 * per button. Kind 0 opens the event, and kinds 1, 5 and any other kind select the event's menu.
 * Kind 2 reports a change, and kinds 3 and 4 queue an ActionFunction to run after the cell slides
 * in. Each listener call passes the event read from the cell at click time.
 */
package app.ui2;

import android.view.View;

import com.lanvalio.EventCell;

import u8.NullChecks;
import app.textedit.ActionFunction;

public final class EventCellClickListener implements View.OnClickListener {
  public final int kind;
  public final EventCell cell;

  public EventCellClickListener(EventCell cell, int number) {
    this.kind = number;
    this.cell = cell;
  }

  @Override
  public final void onClick(View view) {
    int i = this.kind;
    EventCell cell = this.cell;
    switch (i) {
      case 0: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        EventCellListener eventCellListener = cell.listener;
        // With no listener attached, the click is dropped silently.
        if (eventCellListener != null) {
          eventCellListener.onEventOpened(cell, cell.getEvent());
          return;
        }
        return;
      }
      case 1: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        EventCellListener eventCellListener = cell.listener;
        if (eventCellListener != null) {
          eventCellListener.onEventMenuSelected(cell, cell.getEvent());
          return;
        }
        return;
      }
      case 2: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        EventCellListener eventCellListener = cell.listener;
        if (eventCellListener != null) {
          // Unlike the open and menu calls, the change callback receives only the event, not the
          // cell.
          eventCellListener.onEventChanged(cell.getEvent());
          return;
        }
        return;
      }
      case 3: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        // The action is deferred through runAfterSlideIn rather than run now; the ActionFunction
        // gets the cell and kind 4.
        cell.runAfterSlideIn((kotlin.jvm.functions.Function0) new ActionFunction(cell, 4));
        return;
      }
      case 4: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        cell.runAfterSlideIn((kotlin.jvm.functions.Function0) new ActionFunction(cell, 4));
        return;
      }
      case 5: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        EventCellListener eventCellListener = cell.listener;
        if (eventCellListener != null) {
          eventCellListener.onEventMenuSelected(cell, cell.getEvent());
          return;
        }
        return;
      }
      default: {
        java.text.SimpleDateFormat simpleDateFormat = EventCell.DATE_FORMAT;
        NullChecks.checkNotNullParameter(cell, "this$0");
        EventCellListener listener = cell.listener;
        // Here a missing listener is asserted non-null rather than skipped, so the default kind
        // expects a listener to be set.
        NullChecks.checkNotNull(listener);
        listener.onEventMenuSelected(cell, cell.getEvent());
        return;
      }
    }
  }
}
