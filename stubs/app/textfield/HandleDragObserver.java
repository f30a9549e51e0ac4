// Stand-in for Compose foundation's TextDragObserver as app.dispatch2.SelectionHandleListener names it: a selection handle's drag, from press to stop.
package app.textfield;

public interface HandleDragObserver {
    void onHandleDragStart();

    void onDragBegin(long position);

    void onHandleMove(long delta);

    void onUp();

    void onStop();

    void onCancel();
}
