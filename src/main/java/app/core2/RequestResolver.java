package app.core2;

/**
 * Adjusts each part of a font request before it is resolved and cached.
 */
public interface RequestResolver {
    ReelsAdapter resolveAdapter(ReelsAdapter adapter);

    ClickListener resolveListener(ClickListener clickListener);

    int resolveMode(int mode);

    int resolveVariant(int variant);
}
