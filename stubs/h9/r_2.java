// Stand-in for Kotlin's Ref.IntRef under its minified name: a captured, changeable int (a).
package h9;

public final class r_2 {
    public int a;
}
