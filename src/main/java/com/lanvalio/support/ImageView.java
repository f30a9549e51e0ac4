/*
 * Shows an image from a url string, loaded through Glide for http urls and through a product
 * lookup for gs: urls. Three static maps shared by all instances, each locked on itself,
 * coordinate the loads: bitmapCache holds bitmaps per url, pendingRequests marks urls with a
 * request in flight, and waitingViews lists the views waiting on each url. For a gs: miss,
 * loadImage registers the view as waiting, skips starting a request if one is already pending, and
 * otherwise attaches a MediaHelper to the found FileDocument. applyBitmap shares the view's
 * monitor with loadImage.
 */
package com.lanvalio.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.billing.ProductLookup;

import app.media.MediaHelper;

import storage.FileDocument;

public class ImageView extends AppCompatImageView {
    public static final HashMap<String,Bitmap> bitmapCache = new HashMap<>();
    public static final HashMap<String,FileDocument> pendingRequests = new HashMap<>();
    public static final HashMap<String,Set<ImageView>> waitingViews = new HashMap<>();
    public String url;

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final synchronized void applyBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    public final synchronized void loadImage(String url, ProductLookup productLookup) {
        // The call does nothing when the url is unchanged, both for equal strings and for null to
        // null.
        boolean same = this.url != null && url != null && this.url.equals(url);
        boolean bothNull = this.url == null && url == null;
        if (same || bothNull)
            return;

        // The view leaves the previous url's waiting set; an emptied set stays in the map.
        if (this.url != null) {
            synchronized (waitingViews) {
                Set<ImageView> views = waitingViews.get(this.url);
                if (views != null)
                    views.remove(this);
            }
        }

        setImageDrawable(null);
        this.url = url;

        // A null url leaves the view empty, as does a url matching neither prefix below.
        if (url == null)
            return;

        if (url.startsWith("http")) {
            Glide.with(this)
                    .load(this.url)
                    .into(this);
        }
        else if (url.startsWith("gs:")) {
            String[] components = this.url.split("//");
            if (components.length > 1) {
                synchronized (bitmapCache) {
                    Bitmap bitmap = bitmapCache.get(this.url);
                    // A cache hit is shown at once without joining waitingViews.
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                        return;
                    }
                }

                synchronized (waitingViews) {
                    Set<ImageView> views = waitingViews.get(this.url);
                    if (views != null && views.contains(this))
                        return;

                    if (views == null) {
                        views = new HashSet<>();
                        waitingViews.put(this.url, views);
                    }

                    views.add(this);
                }

                synchronized (pendingRequests) {
                    // Another request is already in flight, so this view stays registered in
                    // waitingViews for it.
                    if (pendingRequests.get(this.url) != null)
                        return;
                }

                ArrayList<String> list = new ArrayList<>(Arrays.asList(components[1].split("/")));
                // The first segment is dropped, so bucket/a/b.png becomes the path a/b.png.
                list.remove(0);
                String path = TextUtils.join("/", list);

                FileDocument file = productLookup.findProduct(path);
                // With no document found, the waiting registration is undone, and the set is
                // dropped if it became empty.
                if (file == null) {
                    synchronized (waitingViews) {
                        Set<ImageView> views = waitingViews.get(this.url);
                        if (views != null) {
                            views.remove(this);
                            if (views.isEmpty())
                                waitingViews.remove(this.url);
                        }
                    }
                    setImageDrawable(null);
                    return;
                }

                synchronized (pendingRequests) {
                    pendingRequests.put(this.url, file);
                }
                // the url is stored in a different field depending on the document kind
                switch (file.kind) {
                    case 2:
                        file.imageUrl = this.url;
                        break;
                    default:
                        file.sourceUrl = this.url;
                        break;
                }
                file.addListener(new MediaHelper());
            }
        }
    }
}
