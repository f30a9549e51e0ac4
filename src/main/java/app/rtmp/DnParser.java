package app.rtmp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.x500.X500Principal;

/**
 * Parses attribute types of an RFC 2253 distinguished name. An instance
 * created without a principal keeps {@link RtmpChannelState} entries instead.
 */
public final class DnParser {

    /**
     * The DN being parsed, or the channel map when created without a principal.
     */
    public final Serializable dName;
    /**
     * Length of the DN.
     */
    public int seekLength;
    /**
     * Current position while parsing.
     */
    public int pos;
    /**
     * Index to the beginning of a parsed token.
     */
    public int beg;
    /**
     * Index to the end of a parsed token.
     */
    public int end;
    public int cur;
    /**
     * Characters of the DN, or a concurrent channel map when created without a principal.
     */
    public Serializable chBuf;

    /**
     * Creates an instance that keeps channel state.
     */
    public DnParser() {
        // Channel mode starts from the same cursor values that reset() restores.
        pos = Integer.MAX_VALUE;
        beg = 0;
        end = 128;
        cur = 128;
        dName = new HashMap<>();
        chBuf = new ConcurrentHashMap<>();
    }

    /**
     * Constructs the <code>DNParser</code> object.
     *
     * @param subjectPrincipal Distinguished Name to parse
     */
    public DnParser(final X500Principal subjectPrincipal) {
        // The RFC 2253 form is parsed here.
        this.dName = subjectPrincipal.getName(X500Principal.RFC2253);
        this.seekLength = ((String) dName).length();
        this.chBuf = ((String) dName).toCharArray();
    }

    /**
     * Valid only for an instance made without a principal, since dName must be a Map. The id is
     * boxed as an Integer key. The first lookup stores a new state, so later calls with the same
     * id return that instance.
     */
    public final RtmpChannelState getOrCreateEntry(int i) {
        Map channels = (Map) dName;
        RtmpChannelState chunkStreamState = (RtmpChannelState) channels.get(i);
        if (chunkStreamState == null) {
            chunkStreamState = new RtmpChannelState();
            channels.put(i, chunkStreamState);
        }
        return chunkStreamState;
    }

    /**
     * Advances to the next character in a DN string.
     *
     * @return the {@code char} at the next position cursor
     */
    public final char nextChar() {
        char[] chars;
        // pos is pre-incremented, so it indexes the returned character; reaching seekLength means
        // the DN ended.
        if ((++pos) == seekLength) {
            throw new IllegalStateException("Unexpected end of DN: " + (String) dName);
        }
        char ch = (chars = (char[]) chBuf)[pos];
        // These characters are returned as they are; any other character is read as the first
        // digit of a hex byte.
        switch (ch) {
            case '_':
            case '<':
            case ';':
            case ' ':
            case '=':
            case '>':
            case '"':
            case '#':
            case '*':
            case '+':
            case ',':
            case '%':
            case '\\':
                return ch;
        }

        int pos2 = pos;
        int count0;

        // Reads the digits at pos and pos + 1, then moves pos onto the second digit.
        int res = decodeHexPair(pos2);
        pos++;

        // UTF-8 lead byte: below 0x80 stands alone. A bare continuation byte 0x80-0xBF gives '?'.
        // 0xC0-0xDF, 0xE0-0xEF and 0xF0-0xF7 need one, two or three continuation bytes. The mask
        // keeps only the payload bits.
        if (res < 0x80) {
            return (char) res;
        } else if (res < 0xc0) {
            return '?';
        } else if (res <= 0xdf) {
            count0 = 1;
            res &= 0x1f;
        } else if (res <= 0xef) {
            count0 = 2;
            res &= 0x0f;
        } else if (res <= 0xf7) {
            count0 = 3;
            res &= 7;
        } else {
            return '?';
        }

        // Each continuation byte must be written as a backslash plus two hex digits with top bits
        // 10. Example: "\C3\A9" gives 0x03, then (3 << 6) + 0x29 = 233.
        for (int i = 0; i < count0; i++) {
            pos++;
            if ((pos == seekLength) || (chars[pos] != '\\'))
                return '?';

            pos++;
            int byteH = decodeHexPair(pos);
            pos++;
            if ((byteH & 0xc0) != 0x80)
                return '?';

            res = (res << 6) + (byteH & 0x3f);
        }

        return (char) res;
    }

    /**
     * Decodes a byte encoded as two hexadecimal characters.
     *
     * @param p position of the first one of the two hexadecimal digits
     * @return decoded byte value
     */

    public final int decodeHexPair(int p) {
        int b1 = 0, b2 = 0;
        // p is pre-incremented to the second digit, which must lie before seekLength. A non-hex
        // digit throws. Example: "4F" gives (4 << 4) + 15 = 79.
        if (++p < seekLength &&
                (b1 = decodeHexDigit(((char[]) chBuf)[p - 1])) != -1 &&
                (b2 = decodeHexDigit(((char[]) chBuf)[p])) != -1) {
            return (b1 << 4) + b2;
        } else {
            throw new IllegalStateException("Malformed DN: " + (String) dName);
        }
    }

    /**
     * Returns the value of a hexadecimal digit.
     *
     * @param c the hexadecimal digit
     * @return the exadecimal value of the digit or -1 if the specified char is
     * not a hexadecimal digit
     */
    private int decodeHexDigit(char c) {
        // Either case is accepted, e.g. 'b' and 'B' both give 11.
        return c >= '0' && c <= '9' ? c - '0' :
                c >= 'a' && c <= 'f' ? 10 + c - 'a' :
                        c >= 'A' && c <= 'F' ? 10 + c - 'A' : -1;
    }


    /**
     * Returns String name of the attribute from the beginning of a DN string.
     *
     * @return name or null if the name was not found
     */
    public final String readAttributeType() {
        /* skip blank characters */
        while ((pos < seekLength) && (((char[]) chBuf)[pos] == ' ')) {
            pos++;
        }

        // Only blanks remain, so there are no more attributes.
        if (pos == seekLength) {
            return null;
        }

        // The type has at least one character and ends at the first '=' or blank.
        beg = pos;
        pos++;
        while ((pos < seekLength) &&
                (((char[]) chBuf)[pos] != '=') && ((char[]) chBuf)[pos] != ' ') {
            pos++;
        }

        // A type with no '=' after it throws.
        if (pos >= seekLength) {
            throw new IllegalStateException("Unexpected end of DN: " + (String) dName);
        }

        // end is exclusive and stops before the '=' or blank.
        end = pos;

        // Blanks are allowed between the type and '=', but nothing else may follow them.
        if (((char[]) chBuf)[pos] == ' ') {
            while ((pos < seekLength) &&
                    ((((char[]) chBuf)[pos] != '=') && (((char[]) chBuf)[pos] == ' '))) {
                pos++;
            }
            if (pos == seekLength || (((char[]) chBuf)[pos] != '=')) {
                throw new IllegalStateException("Unexpected end of DN: " + (String) dName);
            }
        }

        pos++; //skip '='

        // Leaves pos on the first character of the value.
        while ((pos < seekLength) && (((char[]) chBuf)[pos] == ' ')) {
            pos++;
        }

        char[] chars = (char[]) chBuf;
        if ((end - beg > 4) && (chars[beg + 3] == '.') &&
                (chars[beg] == 'O' || chars[beg] == 'o') &&
                (chars[beg + 1] == 'I' || chars[beg + 1] == 'i') &&
                (chars[beg + 2] == 'D' || chars[beg + 2] == 'd')) {
            beg += 4;
        }
        return new String((char[]) chBuf, beg, end - beg);
    }

    /**
     * Resets the cursors and clears both channel maps.
     */
    public final void reset() {
        // Valid only in channel mode, because both fields are cast to Map.
        seekLength = 0;
        pos = Integer.MAX_VALUE;
        beg = 0;
        end = 128;
        cur = 128;
        ((Map) dName).clear();
        ((Map) chBuf).clear();
    }

}
