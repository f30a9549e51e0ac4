// Stand-in for Compose foundation's BoxScope under its minified name.
package u;

public interface t_2 {
}
