// Stand-in for a Compose type under its minified name that app.compose.ComposeLambda kind 3 only casts its first argument to.
package p0;

public interface d_2 {
}
