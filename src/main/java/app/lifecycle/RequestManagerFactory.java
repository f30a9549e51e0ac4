/*
 * Creates a Glide RequestManager from Glide, a LifecycleRegistrar, a request tree node and a
 * context; Database implements it.
 */
package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public interface RequestManagerFactory {
    RequestManager createRequestManager(Glide glide, LifecycleRegistrar lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode requestTracker, Context context);
}
