// Stand-in for Compose foundation's text selection Handle under its minified name: the cursor, the selection start and end.
package a0;

public enum m0_2 {
    a, b, c
}
