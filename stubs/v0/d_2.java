// Stand-in for Compose UI's CacheDrawScope under its minified name (the scope a draw-cache block builds in).
package v0;

public interface d_2 {
}
