// Stands in for the Flic 1 library's scan response (not served): byte 1 the format version, bytes 2-4 the address prefix (low byte first).
package io.selrera.poiclib;

import java.util.Arrays;

public final class CellAnimationListener {
    public final int version;
    public final byte[] addressPrefix;

    public CellAnimationListener(byte[] data) {
        this.version = data[1] & 0xFF;
        this.addressPrefix = Arrays.copyOfRange(data, 2, 5);
    }
}
