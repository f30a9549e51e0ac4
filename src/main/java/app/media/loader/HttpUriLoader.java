/*
 * A Glide loader that accepts http and https Uris and passes them to a GlideUrl loader in their
 * string form.
 */
package app.media.loader;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;

public final class HttpUriLoader implements ModelLoader {

  public static final Set<String> SCHEMES =
          Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ModelLoader urlLoader;

  public HttpUriLoader(ModelLoader urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri) model;
    // The match is case-sensitive. A Uri without a scheme yields null, which the set does not
    // contain, so that Uri is declined.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public final LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
  }

}
