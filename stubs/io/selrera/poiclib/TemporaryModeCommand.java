// Stands in for the Flic 1 library's TemporaryModeCommand (not served): switches the button to the temporary mode last set.
package io.selrera.poiclib;

public class TemporaryModeCommand extends Command {
    public TemporaryModeCommand() {
        super(17);
    }
}
