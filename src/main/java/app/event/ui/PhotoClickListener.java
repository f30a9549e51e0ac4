/*
 * Click handler for the photo screen. Action 0 opens the picker when there is no local photo, or
 * offers edit/remove choices when there is one. Action 1 takes a photo with the camera. Any other
 * action picks from the gallery.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.event.EventPhotoFragment;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import java.util.ArrayList;

public final class PhotoClickListener implements View.OnClickListener {
    public final int action;
    public final EventPhotoFragment fragment;

    public PhotoClickListener(EventPhotoFragment f, int a) {
        action = a;
        fragment = f;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        EventPhotoFragment photoFragment = fragment;

        switch(currentAction) {
            case 0:
                // With no local photo there is nothing to edit or remove, so the picker chooser
                // opens directly.
                if (photoFragment.localPath == null) {
                    photoFragment.uploader.showPickerChooser();
                } else {
                    // The order of items matters: DialogClickListener in mode 1 treats index 0 as
                    // edit and index 1 as remove.
                    ArrayList list = new ArrayList();
                    list.add(photoFragment.getString(R.string.edit_photo));
                    list.add(photoFragment.getString(R.string.remove_photo));
                    new SafeAlertDialogBuilder(photoFragment.getActivity())
                        .setTitle(photoFragment.getString(R.string.select_action))
                        .setItems((CharSequence[])list.toArray(new String[0]), new DialogClickListener(photoFragment, 1))
                        .setNegativeButton(photoFragment.getString(R.string.cancel), new DialogClickListener(photoFragment, 0))
                        .show();
                }
                break;
            case 1:
                photoFragment.uploader.takePhoto();
                break;
            default:
                photoFragment.uploader.pickFromGallery();
        }
    }
}
