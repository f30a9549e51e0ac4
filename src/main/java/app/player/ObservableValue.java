/*
 * Mutable box whose getValue ignores both arguments and returns the public value field, which is
 * null until assigned; toString reuses describe.
 */
package app.player;

import kotlin.reflect.KProperty;

public final class ObservableValue {

    public Object value = null;

    public final Object getValue(Object obj, KProperty property) {
        return this.value;
    }

    public final String describe() {
        return "ObservableProperty(value=" + this.value + ")";
    }

    @Override
    public final String toString() {
        return describe();
    }
}
