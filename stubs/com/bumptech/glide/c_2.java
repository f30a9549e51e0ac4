// Stands in for Glide's entry class under its obfuscated name: hands on to com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class c_2 {
    private c_2() {
    }

    // the retriever that hands out a RequestManager per context
    public static RequestManagerRetriever c(Context context) {
        return Glide.get(context).getRequestManagerRetriever();
    }

    public static RequestManager f(Context context) {
        return Glide.with(context);
    }

    public static RequestManager g(View view) {
        return Glide.with(view);
    }

    public static RequestManager h(Fragment fragment) {
        return Glide.with(fragment);
    }
}
