// Stands in for the video-analytics SDK's query data base as its viewer data extends it (renamed): update() runs after each change.
package app.keys;

public abstract class CellAnimationListener extends QueryData {
    public abstract void update();

    @Override
    public final void onDataChanged() {
        update();
    }
}
