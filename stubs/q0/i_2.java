// Stand-in for Compose runtime's Snapshot under its minified name, as an apply observer's second argument (only cast to).
package q0;

public interface i_2 {
}
