// Stand-in for Compose UI's FocusTargetNode under its minified name: t0 fetches its focus properties.
package w0;

public interface u_2 {
    Object t0();
}
