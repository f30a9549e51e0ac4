// Stand-in for kotlinx.coroutines' ScopeCoroutine under its minified name (a job the flow invariant check looks through).
package v9;

public abstract class r_2 implements q9.t0_2 {
}
