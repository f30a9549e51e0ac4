/*
 * A shared callback whose owner is cast to the type its kind implies: a Flic2ButtonProvider,
 * PhotoUploader, CachedMoment, or Facebook or Instagram share target. Each interface method serves
 * one kind and assumes the matching owner, so a wrong pair fails at the cast. The three scan
 * methods only log; the scan's onComplete stores a paired button. The file onComplete is the only
 * method that reads kind, to choose how the clip is shared.
 */
package app.upload;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.button.ButtonManager;
import app.button.Flic2ButtonDevice;
import app.button.Flic2ButtonProvider;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.NodeVisitor;
import app.core.DownloadCallback;
import app.onboarding.LoadCallback;
import app.core.PhotoUploader;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.lanvalio.share.ShareOptionsActivity;

import io.selrera.flic2libandroid.Flic2Button;
import io.selrera.flic2libandroid.Flic2ScanCallback;

import java.io.File;

import share.FacebookShareCallback;
import share.FacebookShareTarget;
import share.InstagramShareTarget;
import storage.FileDocument;

/**
 * Callbacks of several tasks; the kind picks the case. Kind 25: the Flic 2 scan of a
 * Flic2ButtonProvider. Kind 26: the end of a PhotoUploader's upload. Kind 27: a click of a
 * CachedMoment has loaded. Kinds 28 and 29: the clip a Facebook or Instagram share target
 * downloaded.
 */
public final class UploadCallback implements Flic2ScanCallback, NodeVisitor, DownloadCallback {
    public final Object owner;
    public final int kind;

    public UploadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDiscoveredAlreadyPairedButton(Flic2Button button) {
        Log.i("Flic2ButtonProvider", "Found an already paired button " + button.getUuid());
    }

    @Override
    public final void onDiscovered(String bdAddr) {
        Log.i("Flic2ButtonProvider", "Found button " + bdAddr + ", connecting");
    }

    @Override
    public final void onConnected() {
        Log.i("Flic2ButtonProvider", "Connected, pairing");
    }

    // The scan is over: a paired button becomes a device of the provider and of its manager.
    @Override
    public final void onComplete(int result, int subCode, Flic2Button button) {
        Flic2ButtonProvider provider = (Flic2ButtonProvider) owner;
        // scanning is cleared first, so it is false after every completion, whether or not a
        // button was found.
        provider.scanning = false;
        // A null button means nothing new was paired, and result and subCode appear only in the
        // log.
        if (button == null) {
            Log.i("Flic2ButtonProvider", "Scan ended without a new button, result " + result + "/" + subCode);
            return;
        }
        Flic2ButtonDevice device = new Flic2ButtonDevice(provider, button);
        // The device is stored keyed by the button's UUID.
        provider.buttons.put(button.getUuid(), device);
        ButtonManager manager = (ButtonManager) provider.listener;
        // Without a listener the device is kept only in the provider. With one, it is added before
        // the manager refreshes its devices.
        if (manager != null) {
            manager.addDevice(device);
            manager.refreshDevices();
        }
    }

    // Kind 26: the photo is stored; the uploader keeps its file and its listener hears of it.
    public final void onSuccess(FileDocument upload) {
        PhotoUploader uploader = (PhotoUploader) owner;
        // The file is kept before the listener is told, so onSuccess can already read
        // uploadedFile.
        uploader.uploadedFile = upload;
        LoadCallback listener = uploader.callback;
        // With no listener, the result is only kept on the uploader.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    // Kind 26: the upload failed.
    public final void onFailure(FileDocument upload, Exception exception) {
        // The failed upload's location is written to the log with the exception.
        Log.e("PhotoUploader", "Upload of " + upload.getLocation() + " failed", exception);
        PhotoUploader uploader = (PhotoUploader) owner;
        LoadCallback listener = uploader.callback;
        if (listener != null) {
            listener.onFailure(exception);
        }
    }

    // Kind 27: a click of the cached moment has loaded.
    @Override
    public final void onNode(Moment moment) {
        ((CachedMoment) owner).addLoaded(moment);
    }

    // Kinds 28 and 29: the clip is downloaded (null when the download failed) and is shared as a
    // video; the share target deletes the file in cleanup().
    @Override
    public final void onComplete(File file) {
        // A failed download ends here: no share UI opens and tempFile is left as it was.
        if (file == null) {
            return;
        }
        // Only 28 picks Facebook; 29, and any other kind, takes the Instagram branch.
        if (kind == 28) {
            FacebookShareTarget target = (FacebookShareTarget) owner;
            // tempFile is set in both branches before any share UI opens.
            target.tempFile = file;
            ShareOptionsActivity activity = target.activity;
            // The video is handed to Facebook as a local file URI.
            ShareVideo video = new ShareVideo.Builder().setLocalUrl(Uri.fromFile(file)).build();
            ShareVideoContent content = new ShareVideoContent.Builder().setVideo(video).build();
            // A new CallbackManager is put on the activity for each share, and the dialog
            // registers FacebookShareCallback with that one.
            activity.callbackManager = CallbackManager.Factory.create();
            ShareDialog dialog = new ShareDialog(activity);
            dialog.registerCallback(activity.callbackManager, new FacebookShareCallback(target));
            dialog.show(content);
        } else {
            InstagramShareTarget target = (InstagramShareTarget) owner;
            target.tempFile = file;
            ShareOptionsActivity activity = target.activity;
            // The authority is the package name plus ".fileprovider": a package p gives
            // "p.fileprovider", which must match a declared FileProvider or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the chosen app open the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A chooser titled with the target's label lets the user pick any app that accepts
            // ACTION_SEND with a video.
            activity.startActivity(Intent.createChooser(intent, target.label));
        }
    }
}
