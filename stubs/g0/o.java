// Stand-in for Compose runtime's ComposerImpl under its minified name (members as the Compose compiler's output calls them).
// It composes once, top to bottom: every group is new (inserting), remembered values are kept in call order,
// emitted nodes go to the applier. There is no recomposition and no rendering.
package g0;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class o implements i_2 {
    // Composer.Empty: what rememberedValue gives for a slot that holds nothing yet
    public static final Object EMPTY = new d0.b1_2("Empty");

    public final c_2 a;
    // the Android context the composition runs in (LocalContext)
    public final android.content.Context context;
    // inserting
    public boolean O = true;
    // compoundKeyHash
    public int P;
    public final n1_2 locals;
    public final List<Object> remembered = new ArrayList<>();
    private final ArrayDeque<Integer> keyHashes = new ArrayDeque<>();
    private final ArrayDeque<Object> nodes = new ArrayDeque<>();
    private Object node;

    public o(android.content.Context context, c_2 applier, n1_2 locals) {
        this.context = context;
        this.a = applier;
        this.locals = locals;
    }

    // startReplaceableGroup
    public final void T(int key) {
        keyHashes.push(P);
        P = Integer.rotateLeft(P, 3) ^ key;
    }

    // end(isNode)
    public final void t(boolean isNode) {
        if (isNode && !nodes.isEmpty()) {
            node = nodes.pop();
        }
        if (!keyHashes.isEmpty()) {
            P = keyHashes.pop();
        }
    }

    // skipping: false, every group composes
    public final boolean B() {
        return !O;
    }

    // skipToGroupEnd: a group composed once has nothing recorded to skip over
    public final void O() {
        P = keyHashes.isEmpty() ? P : keyHashes.peek();
    }

    // rememberedValue
    public final Object J() {
        // Always EMPTY, so every remember computes its value afresh, while Compose's composer
        // gives the stored value once the slot has been filled.
        return EMPTY;
    }

    // updateRememberedValue
    public final void e0(Object value) {
        // Only appends, and nothing here reads the list back, while Compose writes the value into
        // the current slot.
        remembered.add(value);
    }

    // changed: everything is new while inserting
    public final boolean g(Object value) {
        return O;
    }

    // currentCompositionLocalMap
    public final n1_2 o() {
        return locals;
    }

    // consume(local): the provided value, else the local's default
    public final Object l(Object local) {
        if (locals.containsKey(local)) {
            return locals.get(local);
        }
        return local instanceof Function0 ? ((Function0) local).invoke() : null;
    }

    // startNode
    public final void W() {
        nodes.push(node == null ? a : node);
        keyHashes.push(P);
    }

    // createNode
    public final void n(Function0 factory) {
        node = factory.invoke();
        a.insert(node);
    }

    // useNode
    public final void h0() {
        if (node == null) {
            node = a;
        }
    }

    // apply(value, block) to the current node
    public final void apply(Object value, Function2 block) {
        if (node != null && node != a) {
            // Runs the block at once and skips the root applier, while Compose's composer records
            // the change and applies it to the node later.
            block.invoke(node, value);
        }
    }

    @Override
    public final void startReplaceableGroup(int key) {
        T(key);
    }

    @Override
    public final void endReplaceableGroup() {
        t(false);
    }

    public final void end(boolean isNode) {
        t(isNode);
    }

    @Override
    public final boolean changed(Object value) {
        return g(value);
    }

    @Override
    public final Object rememberedValue() {
        return J();
    }

    @Override
    public final void updateRememberedValue(Object value) {
        e0(value);
    }

    @Override
    public final boolean getSkipping() {
        return B();
    }

    @Override
    public final void skipToGroupEnd() {
        O();
    }
}
