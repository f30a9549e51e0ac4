// Stands in for the Flic 1 library's utilities (not served): logging, hex, byte and digest helpers.
package io.selrera.poiclib;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class Utils {
    private Utils() {
    }

    public static final class Logger {
        private final String tag;

        private Logger(String tag) {
            this.tag = tag;
        }

        public static Logger getLogger(Class<?> type) {
            return new Logger(type.getSimpleName());
        }

        public void debug(String message) {
            Log.d(tag, message);
        }

        public void error(String message) {
            Log.e(tag, message);
        }

        public void error(String message, Throwable t) {
            Log.e(tag, message, t);
        }
    }

    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String encode(byte[] bytes) {
        return toHex(bytes).toLowerCase();
    }

    public static byte[] decode(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    // The last two bytes of a Bluetooth address from the four hex digits in a device name.
    public static String decodeBdAddrSuffix(String digits) {
        return (digits.substring(0, 2) + ":" + digits.substring(2, 4)).toUpperCase();
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static byte[] truncate(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, Math.min(length, bytes.length));
    }

    public static byte[] resize(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, length);
    }

    public static byte[] toBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    public static long readLong(byte[] bytes) {
        long value = 0;
        for (int i = Math.min(8, bytes.length) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int readInt(byte[] bytes, int offset) {
        return readInt32(bytes, offset);
    }

    public static int readInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }

    public static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }
}
