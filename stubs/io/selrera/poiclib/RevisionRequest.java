// Stands in for the Flic 1 library's RevisionRequest (not served): asks for the firmware revision.
package io.selrera.poiclib;

public class RevisionRequest extends Command {
    public RevisionRequest() {
        super(16);
    }
}
