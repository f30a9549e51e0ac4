/*
 * Base event with type internalerror that carries an integer code and a message, both fixed at
 * construction.
 */
package app.event;

import base.BaseEvent;

public final class InternalErrorEvent extends BaseEvent {

    public final int code;
    public final String message;

    public InternalErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String getType() {
        return "internalerror";
    }
}
