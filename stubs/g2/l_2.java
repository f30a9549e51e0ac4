// Stand-in for Compose UI's LayoutDirection under its minified name: a = Ltr, b = Rtl.
package g2;

public enum l_2 {
    a,
    b
}
