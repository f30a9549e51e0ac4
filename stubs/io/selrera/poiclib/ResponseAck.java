// Stands in for the Flic 1 library's ResponseAck (not served): acknowledges a response.
package io.selrera.poiclib;

public class ResponseAck extends Command {
    public ResponseAck() {
        super(15);
    }
}
