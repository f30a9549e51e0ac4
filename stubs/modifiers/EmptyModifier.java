// Stand-in for Compose UI's Modifier companion (the empty modifier) as the app.ui copies name it.
package modifiers;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
    }
}
