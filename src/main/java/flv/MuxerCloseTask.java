/*
 * A Runnable that does one of two jobs picked by kind, with target and arg cast to suit that job.
 * Kind 11 closes the stream of the SrsFlvMuxer in target, and kind 6 scrolls the event form. Any
 * other kind does nothing.
 */
package flv;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import com.lanvalio.event.EventEditActivity;

import rtmp.SrsFlvMuxer;

/**
 * Work run on its own thread, chosen by kind; 11 closes a stopped muxer's connection. 6 is posted
 * to the event form's scroll view (EventEditActivity.scrollTo) and scrolls it to the view in arg.
 */
public final class MuxerCloseTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MuxerCloseTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // arg is the listener captured before stop cleared the muxer.
                SrsFlvMuxer muxer = (SrsFlvMuxer) target;
                muxer.stream.close();
                break;
            }
            case 6: {
                // target must be an EventEditActivity whose fifthView is a ScrollView, or the
                // casts throw; arg must be a view inside that scroll view.
                ScrollView scrollView = (ScrollView) ((EventEditActivity) target).binding.fifthView;
                View view = (View) arg;
                // The view's bounds in the scroll view's coordinates give the offset to scroll to.
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                scrollView.offsetDescendantRectToMyCoords(view, rect);
                // Scrolls so the view's top edge reaches the top of the visible area, keeping x at
                // 0: a view 900 px below the content's top scrolls to 900.
                scrollView.smoothScrollTo(0, rect.top);
                break;
            }
        }
    }
}
