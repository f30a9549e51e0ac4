// Stands in for the Flic 1 library's HidPairCommand (not served): asks the button to pair as a keyboard.
package io.selrera.poiclib;

public class HidPairCommand extends Command {
    public HidPairCommand() {
        super(12);
    }
}
