// Stand-in for Kotlin's kotlin.jvm.internal.Lambda under the spelled-out name the code also uses (h9.i_2 by name).
package h9;

public abstract class AbstractLambda extends i_2 {
    public AbstractLambda(int arity) {
        super(arity);
    }
}
