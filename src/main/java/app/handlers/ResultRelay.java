package app.handlers;

import app.core.BooleanCallback;
import app.core.LocationCallback;

/**
 * Relays a result to another callback, selected by kind. Kind 26: the event access dialog's answer
 * (whether access was activated) goes to the login check's callback.
 */
public final class ResultRelay implements LocationCallback {
    public final Object target;
    public final int kind;

    public ResultRelay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onLocationResult(boolean activated) {
        switch (kind) {
            case 26:
                ((BooleanCallback) target).onResult(Boolean.valueOf(activated));
                return;
            default:
                throw new IllegalStateException("ResultRelay has no kind " + kind);
        }
    }
}
