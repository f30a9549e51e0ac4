/*
 * Handles dialog button and item clicks for the photo screen. Mode 1 serves the edit/remove item
 * list built by PhotoClickListener; any other mode only dismisses the dialog.
 */
package app.event.ui;

import android.content.DialogInterface;

import com.lanvalio.event.EventPhotoFragment;

import app.core.ImageCallback;
import app.core.PhotoUploader;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(Object base, int a) {
        mode = a;
        target = base;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object base = this.target;

        if (mode != 1) {
            dialog.dismiss();
        } else {
            // The item indexes follow the list order in PhotoClickListener: 0 is "edit photo",
            // which reopens the picker chooser, and 1 is "remove photo".
            if (which != 0) {
                if (which == 1) {
                    PhotoUploader uploader = ((EventPhotoFragment) base).uploader;
                    // Removing a photo clears the uploader's image first, then notifies the result
                    // listener if one is set. With no listener, the image is cleared silently.
                    uploader.image = null;
                    ImageCallback callback = uploader.resultListener;
                    if (callback != null) {
                        callback.onImageCleared();
                    }
                }
            } else {
                EventPhotoFragment frag_2 = (EventPhotoFragment) base;
                frag_2.uploader.showPickerChooser();
            }
            // The dialog is dismissed for every item index, including ones other than 0 and 1.
            dialog.dismiss();
        }
    }
}
