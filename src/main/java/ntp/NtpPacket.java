/*
 * Helpers for NTP-style timestamps in a byte array. They read a big-endian unsigned 32-bit value
 * and convert between milliseconds and a seconds-plus-fraction pair. The constructor sets the
 * creation time and fixed precision and resolution unless it is given 1.
 */
package ntp;

final public class NtpPacket {
    public long creationTime;
    public long precision;
    public long resolution;

    public NtpPacket(int bufferLength) {
        if (bufferLength != 1) {
            this.creationTime = System.currentTimeMillis();
            this.precision = 33L;
            this.resolution = 33L;
        }
    }

    public static long readUInt32(byte[] buf,int offset) {
        // Each byte is widened to 0..255 before shifting, so bytes FF 00 00 01 read as 4278190081
        // rather than a negative number.
        int b0 = buf[offset+0]; if ((b0&0x80) == 0x80) b0 = (b0&0x7f)+128;
        int b1 = buf[offset+1]; if ((b1&0x80) == 0x80) b1 = (b1&0x7f)+128;
        int b2 = buf[offset+2]; if ((b2&0x80) == 0x80) b2 = (b2&0x7f)+128;
        int b3 = buf[offset+3]; if ((b3&0x80) == 0x80) b3 = (b3&0x7f)+128;
        return
            (((long) b0)<<24) +
            (((long) b1)<<16) +
            (((long) b2)<<8) +
            (((long) b3));
    }

    public static long readTimestamp(byte[] buf, int offset) {
        // The seconds field is shifted by a fixed epoch offset before it is combined with the
        // fraction.
        long secs = readUInt32(buf, offset) - 2208988800L;
        long fps = readUInt32(buf, offset+4);
        // Scale fraction (fps) to milliseconds by dividing by (2^32/1000)
        long ms = fps * 1000L / 4294967296L;
        return secs * 1000L + ms;
    }

    public static void writeTimestamp(byte buf[], long timeMs) {
        long secs = (timeMs / 1000L) + 2208988800L;
        buf[40] = (byte) (secs >> 24);
        buf[41] = (byte) (secs >> 16);
        buf[42] = (byte) (secs >> 8);
        buf[43] = (byte) (secs);
        // The millisecond remainder is scaled to a 32-bit fraction, e.g. 500 ms gives 2147483648;
        // the seconds go big-endian into bytes 40 to 43.
        long fps = (timeMs - ((timeMs/1000L)*1000L))*4294967296L/1000L;
        buf[44] = (byte) (fps >> 24);
        buf[45] = (byte) (fps >> 16);
        buf[46] = (byte) (fps >> 8);
        buf[47] = (byte) (Math.random() * 255);
    }
}
