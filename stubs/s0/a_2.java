// Stand-in for Compose foundation's Indication under its minified name.
package s0;

public interface a_2 {
}
