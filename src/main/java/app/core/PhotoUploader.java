package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.billing.ProductLookup;
import app.billing.TaskFailureListener;
import app.billing.UploadProgressListener;
import app.billing.UploadSuccessListener;
import app.onboarding.LoadCallback;
import app.onboarding.PhotoSelectCallback;
import app.upload.UploadCallback;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.google.firebase.storage.StorageReference;
import com.lanvalio.android.R;
import com.lanvalio.profile.PhotoFragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import transfer.Config;
import storage.FileDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * Picks a photo from the gallery or takes one with the camera, scales it and, when an upload
 * folder is set, uploads it.
 *
 * Request codes: 1 = camera permission for takePhoto(), 2 = camera permission for
 * showPickerChooser(), 3 = camera, 4 = gallery, 5 = chooser.
 **/
public final class PhotoUploader {

    public final Activity activity;
    public PhotoSelectCallback cropOptions;
    public Fragment fragment;
    public LoadCallback callback;
    public ImageCallback resultListener;
    public String uploadFolder;
    public ProductLookup uploader;
    public Bitmap image;
    /**
     * The longer side of a loaded bitmap always ends up exactly this long, so smaller images are
     * scaled up.
     */
    public int maxDimension = 1024;            // Maximum dimension to allow image to load at
    /**
     * This is 524288 bytes, and the JPEG has to be strictly smaller than this to be uploaded.
     */
    public int maxBytes = 1024 * 512;          // Maximum bytes to allow image to be uploaded as
    /** Set by screens that lower maxDimension and maxBytes for a small upload (the avatar). */
    public boolean compressImage;
    /**
     * The camera output file. createCameraIntent sets it, and it is deleted after a result for
     * request 3, 4 or 5 is handled.
     */
    public File tempFile;

    public boolean cropToSquare = true;        // Crop image to square before scaling
    public boolean uploading;
    public FileDocument uploadTask;
    /** The file of the last upload that finished, null until one has. */
    public FileDocument uploadedFile;

    /** Use this constructor to use the builtin photo chooser or the camera.
     * @param activity (Activity)
     * @param uploader (ProductLookup)
     * @param uploadFolder - The upload folder
     */
    public PhotoUploader(Activity activity,
                         ProductLookup uploader,
                         String uploadFolder) {
        this.uploader = uploader;
        this.activity = activity;
        this.uploadFolder = uploadFolder;
    }

    /** Use this constructor to use the builtin photo chooser or the camera.
     * @param fragment (Fragment)
     * @param uploader (ProductLookup)
     * @param uploadFolder - The upload folder
     */
    public PhotoUploader(Fragment fragment,
                         ProductLookup uploader,
                         String uploadFolder) {
        this.uploader = uploader;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.uploadFolder = uploadFolder;
    }

    public PhotoUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when no camera app can handle the intent or the file URI can't be created. Each
     * call picks a new random file under files/images and replaces tempFile.
     */
    public final Intent createCameraIntent() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // Without this check, starting an intent that nothing can handle would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                String filename = UUID.randomUUID().toString();
                File dir = new File(activity.getFilesDir(), "images");
                if (!dir.exists()) {
                    // mkdir creates only this last level, because getFilesDir() already exists.
                    dir.mkdir();
                }
                tempFile = new File(dir, filename);
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        tempFile);

                // The camera app writes the full-size photo here. onActivityResult reads tempFile
                // when neither the extras nor the URI give an image.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                return intent;
            } catch (Exception ex) {
                // Do nothing
            }
        }
        return null;
    }

    /**
     * Precondition: image, uploader and uploadFolder are set. Tries JPEG quality 100, 95, ... down
     * to 15, which is 18 attempts. If even quality 15 is not below maxBytes, the loop ends without
     * uploading and no callback runs.
     */
    public final void uploadImage() {
        int actualSize = 100;
        while (actualSize > 10) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, actualSize, stream);
            byte[] result = stream.toByteArray();
            if (result.length >= maxBytes) {
                actualSize -= 5;
                continue;
            }

            // Uploading
            uploading = false;

            String filename = UUID.randomUUID().toString();

            // Upload
            String key = uploadFolder + "/" + filename + ".jpg";

            FileDocument task = uploader.findProduct(key);
            uploadTask = task;

            UploadCallback callback = new UploadCallback(this, 26);

            // Kind 2 sends the bytes straight to Firebase Storage. Every other kind goes through
            // an S3 cache file.
            switch (task.kind) {
                case 2:
                    // Firebase storage
                    ((StorageReference) task.reference).putBytes(result)
                            .addOnSuccessListener(new UploadSuccessListener(task, callback))
                            .addOnFailureListener(new TaskFailureListener(task, callback, 1));
                    break;
                default:
                    // S3: write the data to a cache file and upload it with the transfer utility
                    Config config = (Config) task.config;
                    File cacheDir = ((Context) config.context).getCacheDir();
                    String[] pathParts = ((String) task.path).split("/");
                    // The cache file is named after the last path segment, e.g. a path
                    // "avatars/x.jpg" gives cacheDir/x.jpg.
                    File file = new File(cacheDir, pathParts[pathParts.length - 1]);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(result);
                        out.close();
                    } catch (Exception ex) {
                        Log.e("Vidora", "Failed to write data to upload to temp file", ex);
                        callback.onFailure(task, ex);
                        // This break leaves only the switch. The break after the switch still ends
                        // the quality loop, so a write failure is not retried.
                        break;
                    }
                    ObjectMetadata metadata = new ObjectMetadata();
                    // 315360000 seconds is 3650 days.
                    metadata.setCacheControl("max-age=315360000");
                    TransferUtility transferUtility = (TransferUtility) config.transferUtility;
                    TransferObserver observer = transferUtility.upload((String) config.bucket,
                            (String) task.path, file, metadata, CannedAccessControlList.PublicRead);
                    observer.setTransferListener(new UploadProgressListener(task, file, observer, callback));
                    transferUtility.resume(observer.getId());
                    break;
            }
            // Reached only once a small enough JPEG was handed off. It ends the retry loop.
            break;
        }
    }

    /** Apply crop, resize and rotation. */
    public final Bitmap processBitmap(Bitmap srcBmp, int orientation) {

        if (cropToSquare) {
            if (srcBmp.getWidth() > srcBmp.getHeight()) {
                srcBmp = Bitmap.createBitmap(srcBmp,
                        (srcBmp.getWidth() - srcBmp.getHeight()) / 2, 0, srcBmp.getHeight(),
                        srcBmp.getHeight());
            } else {
                srcBmp = Bitmap.createBitmap(srcBmp, 0,
                        (srcBmp.getHeight() - srcBmp.getWidth()) / 2, srcBmp.getWidth(),
                        srcBmp.getWidth());
            }
        }

        Bitmap dstBmp = null;
        // A square bitmap takes the else branch, and both branches give the same result for it.
        // Uncropped example: 800x1200 scales by 1024/1200 to 682x1024.
        if (srcBmp.getWidth() < srcBmp.getHeight()) {
            float ratio = (float)maxDimension / (float)srcBmp.getHeight();
            dstBmp = Bitmap.createScaledBitmap(srcBmp,
                    (int)(srcBmp.getWidth() * ratio),
                    (int)(srcBmp.getHeight() * ratio), true);
        } else {
            float ratio = (float)maxDimension / (float)srcBmp.getWidth();
            dstBmp = Bitmap.createScaledBitmap(srcBmp,
                    (int)(srcBmp.getWidth() * ratio),
                    (int)(srcBmp.getHeight() * ratio), true);
        }

        Matrix matrix = new Matrix();
        // Callers pass 0, 90, 180 or 270. Rotating after scaling means the rotation works on the
        // smaller bitmap.
        matrix.postRotate(orientation);
        srcBmp = Bitmap.createBitmap(dstBmp, 0, 0, dstBmp.getWidth(), dstBmp.getHeight(), matrix, true);
        return srcBmp;
    }

    /**
     * Without camera permission this only requests it with code 2. onRequestPermissionsResult then
     * reopens the chooser, or falls back to the gallery if permission was denied.
     */
    public final void showPickerChooser() {
        boolean hasPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        2);
            }
        } else {
            // The gallery is the main intent and the camera is an extra choice. Both return with
            // request code 5.
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);

            Intent galleryIntent = createGalleryIntent();
            chooser.putExtra(Intent.EXTRA_INTENT, galleryIntent);

            // Provide intent title for the picker
            chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.obt_select_source));

            // Use camera for picker
            Intent cameraIntent = createCameraIntent();
            // When no camera app exists, the chooser offers only the gallery.
            if (cameraIntent != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            }

            if (fragment != null) {
                fragment.startActivityForResult(chooser, 5);
            } else {
                activity.startActivityForResult(chooser, 5);
            }
        }
    }

    /** Loads an image from some uri and scales to dimensions */
    public final Bitmap loadBitmapFromUri(Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        int inSampleSize = 1;
        try {
            int orientation = 0;

            // Fix orientation
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            ContentResolver cr = activity.getContentResolver();
            Cursor cur = cr.query(imageUri, orientationColumn, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                cur.close();
            }

            InputStream imageStream = cr.openInputStream(imageUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, options);

            // Doubles the sample size until both sampled sides fit. Example: 4000x3000 with a
            // limit of 1024 goes 4000, then 2000, then 1000, giving inSampleSize 4.
            while (Math.max(options.outWidth / inSampleSize, options.outHeight / inSampleSize)
                    > maxDimension) {
                inSampleSize *= 2;
            }

            options.inSampleSize = inSampleSize;
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;

            imageStream.close();

            // The bounds pass consumed the first stream, so the pixels need a fresh one.
            imageStream = cr.openInputStream(imageUri);
            Bitmap chosenImage = BitmapFactory.decodeStream(imageStream, null, options);
            if (chosenImage != null) {
                chosenImage = processBitmap(chosenImage, orientation);
            }
            return chosenImage;
        } catch (Exception ex) {

        }
        return null;
    }

    /** Processes an activity result from one of the following methods:
     * - takePhoto()
     * - showPickerChooser()
     * - pickFromGallery()
     * The loaded image is uploaded when an upload folder is set and passed to
     * resultListener.onImageLoaded().
     * */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        image = null;
        if (requestCode != 4 && requestCode != 3 && requestCode != 5) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            Bitmap thumbnailSelected = null;

            // Try to load the data directly from intent
            if (data != null && data.getExtras() != null) {
                thumbnailSelected = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The "data" extra holds a bitmap, for example the cropped image when the
                    // gallery intent set return-data.
                    thumbnailSelected = extras.getParcelable("data");
                }
                if (thumbnailSelected == null) {
                    Log.e("Vidora", "Failed to retrieve selected image");
                }
                image = thumbnailSelected;
            }

            // If the data is null or the thumbnail is missing, try loading the image from the uri by
            // reading the data stream.
            if (image == null && data != null) {
                image = loadBitmapFromUri(data.getData());
            }

            // If both image loading methods failed, then try to load the actual file as a fallback
            // option (this fallback can only be done if a photo was taken with the camera)
            if (image == null && tempFile != null) {
                Bitmap scaledBitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(tempFile.getPath(), options);

                int inSampleSize = 1;
                while (Math.max(options.outWidth / inSampleSize, options.outHeight / inSampleSize)
                        > maxDimension) {
                    inSampleSize *= 2;
                }

                options.inSampleSize = inSampleSize;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                scaledBitmap = BitmapFactory.decodeFile(tempFile.getPath(), options);
                if (scaledBitmap != null) {
                    // 1 is ExifInterface.ORIENTATION_NORMAL, which is also kept if the EXIF data
                    // can't be read.
                    int orientation = 1;
                    try {
                        ExifInterface exif = new ExifInterface(tempFile.getPath());
                        orientation = exif.getAttributeInt
                                (ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (Exception ex) {
                        // Do nothing
                    }
                    // Converts the EXIF tag to degrees for processBitmap. Mirrored and transposed
                    // values become 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            orientation = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            orientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            orientation = 90;
                            break;
                        default:
                            orientation = 0;
                    }
                    image = processBitmap(scaledBitmap, orientation);
                    scaledBitmap = null;
                } else {
                    Log.e("Vidora", "Failed to retrieve full size image");
                }
            }
        }

        // The camera file is removed whatever the outcome, including RESULT_CANCELED.
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }

        if (image == null) {
            return;
        }

        // uploadImage only starts the transfer. The listener gets the image whether or not the
        // upload later succeeds.
        if (uploadFolder != null) {
            uploadImage();
        }

        // Handle image loaded
        if (resultListener != null) {
            resultListener.onImageLoaded(image);
        }
    }

    /**
     * An empty grantResults counts as refused. When granted, any request code other than 2 calls
     * takePhoto. When denied, only code 2 has a fallback, which is the gallery.
     */
    public final void onRequestPermissionsResult(final int requestCode, final int[] grantResults) {
        boolean allPermissionsGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            // Once a result is denied, allPermissionsGranted stays false for the rest of the loop.
            if (!(allPermissionsGranted && (grantResult == PackageManager.PERMISSION_GRANTED))) {
                allPermissionsGranted = false;
            }
        }

        if (allPermissionsGranted) {
            if (requestCode == 2) {
                showPickerChooser();
            } else {
                takePhoto();
            }
        } else {
            if (requestCode == 2) {
                pickFromGallery();
            }
        }
    }

    public final Intent createGalleryIntent() {
        // Launch image selection dialog using startActivityForResult with action
        // Intent.ACTION_GET_CONTENT.
        Intent getContentIntent = new Intent(
                Intent.ACTION_GET_CONTENT,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // User must select an image from their gallery (gets converted to type Uri)
        getContentIntent.setType("image/*");

        // Asks the picker for content already on the device.
        getContentIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // If crop options are specified, we have to crop the image for them
        if (cropOptions != null) {
            cropOptions.getClass();
            // Requests a 1:1 crop to 256x256. With return-data, the bitmap comes back in the
            // "data" extra, which onActivityResult tries first.
            getContentIntent.putExtra("crop", "true");
            getContentIntent.putExtra("scale", true);
            int requestCode = PhotoFragment.DEFAULT_REQUEST_CODE;

            getContentIntent.putExtra("outputX", 256);
            getContentIntent.putExtra("outputY", 256);
            getContentIntent.putExtra("aspectX", 1);
            getContentIntent.putExtra("aspectY", 1);

            getContentIntent.putExtra("return-data", true);
        }
        return getContentIntent;
    }

    /** Opens the gallery; the selected photo is delivered to onActivityResult(). */
    public final void pickFromGallery() {
        // The result arrives in onActivityResult with request code 4.
        Intent intent = createGalleryIntent();
        if (fragment != null) {
            fragment.startActivityForResult(intent, 4);
        } else {
            activity.startActivityForResult(intent, 4);
        }
    }

    // Launch the camera activity and get the photo taken
    public final void takePhoto() {
        // Open the device camera app to take a photo with Intent.ACTION_IMAGE_CAPTURE.
        boolean hasPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            }
        } else {
            // Use camera
            Intent cameraIntent = createCameraIntent();
            if (cameraIntent != null) {
                if (fragment != null) {
                    fragment.startActivityForResult(cameraIntent, 3);
                } else {
                    activity.startActivityForResult(cameraIntent, 3);
                }
            }
        }
    }
}
