// Stands in for the Flic 1 library's FirmwareEndPacket (not served): ends a firmware image.
package io.selrera.poiclib;

public class FirmwareEndPacket extends Command {
    public FirmwareEndPacket() {
        super(20);
    }
}
