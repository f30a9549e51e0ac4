/*
 * Supplies the container view that holds a video and the reference to that video's preview.
 */
package app.core;

import android.view.ViewGroup;

public interface VideoHolder {
    ViewGroup getHolderView();

    UriReference getVideoPreview();
}
