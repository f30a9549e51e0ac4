// Stands in for the video-analytics SDK's observable property delegate (renamed): holds a value and reports each new one to onChange before storing it.
package common;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class ObservableDelegate {
    public final int kind;
    public Object value;
    // told of the new value while getValue still gives the old one
    public Function1 onChange;

    public ObservableDelegate(Object initial, int kind) {
        this.value = initial;
        this.kind = kind;
    }

    public final Object getValue(Object owner, KProperty property) {
        return value;
    }

    public final void setValue(Object owner, Object newValue, KProperty property) {
        if (onChange != null) {
            onChange.invoke(newValue);
        }
        value = newValue;
    }
}
