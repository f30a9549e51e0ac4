// Stand-in for Compose foundation's SelectionLayout under the name ApiCallback uses: the text being selected, the previous selection and which handle moves.
package app.dispatch2;

public final class SelectionSpan {
    public final Selection camera;
    public final BaseFragment3 cached;
    // the start handle is the one moving
    public final boolean forward;

    public SelectionSpan(Selection camera, BaseFragment3 cached, boolean forward) {
        this.camera = camera;
        this.cached = cached;
        this.forward = forward;
    }

    // crossStatus of the raw handle offsets
    public final AuthListener getMode() {
        if (camera.start == camera.end) {
            return AuthListener.COLLAPSED;
        }
        return camera.start > camera.end ? AuthListener.CROSSED : AuthListener.NOT_CROSSED;
    }
}
