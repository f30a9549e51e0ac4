// Stand-in for kotlinx.coroutines' MutableStateFlow under its minified name; hands on to a real one.
package t9;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class v_2<T> {
    public final MutableStateFlow<T> flow;

    public v_2(T initialValue) {
        this.flow = StateFlowKt.MutableStateFlow(initialValue);
    }

    public T getValue() {
        return flow.getValue();
    }

    public void setValue(T value) {
        flow.setValue(value);
    }

    // setValue under its minified name
    public void i(T value) {
        flow.setValue(value);
    }
}
