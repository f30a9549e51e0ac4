// Stands in for Glide's CustomTarget under its renamed name: subclasses get the resource without the transition.
package i5;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageTarget<R> extends CustomTarget<R> {
    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(R resource, Transition<? super R> transition) {
        onResourceReady(resource);
    }
}
