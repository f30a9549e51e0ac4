// Stand-in for Compose UI text's FontFamily under its minified name.
package y1;

public class s_2 {
}
