// Stands in for an outside library's single transform (library not identified), which the app registers at start.
package composetransforms;

import transforms.Transform;

public final class ComposeTransform implements Transform {
    public static final ComposeTransform INSTANCE = new ComposeTransform();

    private ComposeTransform() {
    }
}
