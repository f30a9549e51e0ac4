// Stand-in for Compose UI's Modifier as the app.ui copies name it (defaultFlags: the flags a modifier factory starts from).
package modifiers;

public interface Modifier {
    int defaultFlags = 0;
}
