// Stands in for the Flic 1 library's DisconnectCommand (not served): asks the button to end the connection.
package io.selrera.poiclib;

public class DisconnectCommand extends Command {
    public DisconnectCommand() {
        super(13);
    }
}
