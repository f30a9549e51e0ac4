/*
 * Turns the "url" extra into a black-and-white QR bitmap with ZXing and shows it. The save button
 * gets an a_2 listener built with case 6, this activity and the bitmap. A missing url or a failed
 * encoding is logged and closes the screen. saveToGallery inserts the bitmap into MediaStore and
 * toasts whether that worked.
 */
package com.lanvalio.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.snackbar.a_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvalio.android.R;

import app.core.BaseActivity;

import util.ViewFinder;

/**
 * Shows the QR code of a share link (extra "url") with a button that saves the image to the
 * gallery (snackbar.a_2 case 6).
 */
public final class QRCodeActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    // Side of the QR image in pixels.
    public static final int QR_SIZE = 512;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_qr_code, null, false);
        setContentView(view);
        String url = getIntent().getStringExtra("url");
        // Without a url there is nothing to encode, so the screen closes instead of showing an
        // empty image.
        if (url == null) {
            Log.e("Lanvalio", "QR code activity started without a url");
            finish();
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = encode(url);
        } catch (WriterException e) {
            Log.e("Lanvalio", "Could not encode the QR code", e);
            finish();
            return;
        }
        ((ImageView) ViewFinder.findChildView(R.id.qr_image, view)).setImageBitmap(bitmap);
        ((Button) ViewFinder.findChildView(R.id.save_button, view)).setOnClickListener(new a_2(6, this, bitmap));
    }

    public static Bitmap encode(String text) throws WriterException {
        // QRCodeWriter fits the code, with its quiet zone, into a matrix at least 512 × 512.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 512, x 3 and y 2 give 2 × 512 + 3 = 1027. Set
                // modules are opaque black and all others opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The bitmap is built from the pixel array in full-alpha ARGB_8888.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public final void saveToGallery(Bitmap bitmap) {
        // insertImage returns null when it cannot store the image, which selects the error toast.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "QR code", null);
        Toast.makeText(this, uri != null ? R.string.ok : R.string.error, Toast.LENGTH_SHORT).show();
    }
}
