// Stands in for the Flic 1 library's ModeConfirmCommand (not served): confirms a mode change.
package io.selrera.poiclib;

public class ModeConfirmCommand extends Command {
    public ModeConfirmCommand() {
        super(14);
    }
}
