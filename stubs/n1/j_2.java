// Stand-in for Compose UI's DelegatingNode under its minified name (a Modifier.Node whose delegates start at o).
package n1;

public abstract class j_2 extends s0.m_2 {
}
