// Stand-in for Compose foundation's InteractionSource under its minified name: the interactions in progress.
package t;

public interface l_2 {
    java.util.List<Object> getInteractions();
}
