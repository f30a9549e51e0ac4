/*
 * Builds QRCodeActivity with and without a link extra. With a link, it decodes the image view's
 * bitmap with ZXing's reader to check the encoded text, clicks save, and queries the media store
 * for the stored image. Without one, setup alone must finish the activity.
 */
package com.lanvalio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/**
 * The QR code screen as the share menu's QR option opens it (the share link in "url"): the image
 * shown reads back as that link, and the save button puts it into the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    /**
     * Used both as the extra that gets encoded and as the text the decoder must return.
     */
    private static final String LINK = "http://127.0.0.1/s/ev42";

    @Test
    public void showsTheLinkAsAQrCodeAndSavesItToTheGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("url", LINK);
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();

        ImageView image = activity.findViewById(R.id.qr_image);
        // The drawable must be a BitmapDrawable or the cast fails; its pixels are what gets
        // decoded.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel row by row with a stride equal to the width, giving
        // RGBLuminanceSource one int per pixel.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white block by block, and then
        // QRCodeReader decodes the result.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(LINK, new QRCodeReader().decode(read).getText());

        activity.findViewById(R.id.save_button).performClick();
        // A toast showing the ok string marks a successful save.
        assertEquals(activity.getString(R.string.ok), ShadowToast.getTextOfLatestToast());
        // The gallery (the media store) now holds one image, with the JPEG's bytes.
        try (Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            // Exactly one row, so the save stored a single image.
            assertEquals(1, images.getCount());
            images.moveToFirst();
            // The row id is appended to the collection URI to open that image's content.
            Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.getLong(0));
            try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
                // Only a non-empty payload is checked, not what the image shows.
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    // Started without a link there is nothing to show: the screen closes at once.
    @Test
    public void withoutALinkTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class);
        // setup runs onCreate through onResume, so a true isFinishing means finish was called
        // during them.
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
