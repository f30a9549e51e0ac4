// Stand-in for Compose runtime's Composer interface under its minified name; g0.o is the composer the stand-in ComposeView runs.
package g0;

public interface i_2 {
    void startReplaceableGroup(int key);

    void endReplaceableGroup();

    boolean changed(Object value);

    Object rememberedValue();

    void updateRememberedValue(Object value);

    boolean getSkipping();

    void skipToGroupEnd();
}
