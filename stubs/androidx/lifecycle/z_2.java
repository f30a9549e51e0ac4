// Stand-in for Glide's ModelLoaderRegistry.ModelLoaderCache under its minified name: a = the cached loaders by model class.
package androidx.lifecycle;

import java.util.HashMap;

public final class z_2 {
    public final HashMap<Class<?>, Object> a = new HashMap<>();
}
