// Stand-in for Compose UI graphics' Canvas under its minified name (what a coordinator draws on).
package y0;

public interface q_2 {
}
