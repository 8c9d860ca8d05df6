package app.core;

import java.util.Arrays;

/**
 * Decodes standard Base64 text into bytes and skips a CRLF pair after every 76 characters of
 * encoded text.
 */
public class Base64Decoder {
    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();

    /**
     * Indexed by character code: -1 marks characters outside the alphabet, otherwise the entry is
     * the character's 6-bit value.
     */
    public static final int[] REVERSE_LOOKUP = new int[256];

    static {
        Arrays.fill(REVERSE_LOOKUP, -1);
        for (int i = 0, n = ALPHABET.length; i < n; ++i) {
            REVERSE_LOOKUP[ALPHABET[i]] = i;
        }
        // Padding maps to 0, so '=' adds zero bits and is not trimmed as a character outside the
        // alphabet, which lets the padding count below see it.
        REVERSE_LOOKUP[(int) '='] = 0;
    }

    /**
     * Empty input gives an empty array; leading and trailing characters outside the alphabet are
     * ignored.
     */
    public static byte[] decode(String src) {
        // How long is the string?
        int len = src.length();
        if (len == 0) {
            return new byte[0];
        }

        // Skip leading and trailing characters outside the alphabet.
        int startIndex = 0;
        int endIndex = len - 1;
        while (startIndex < endIndex) {
            // The mask keeps the index within the 256-entry table.
            if (REVERSE_LOOKUP[(src.charAt(startIndex) & 0xff)] >= 0) {
                break;
            }
            ++startIndex;
        }
        while (endIndex > 0) {
            if (REVERSE_LOOKUP[(src.charAt(endIndex) & 0xff)] >= 0) {
                break;
            }
            --endIndex;
        }

        // Count the padding characters.
        int pad;
        char cc = src.charAt(endIndex);
        if (cc == '=') {
            cc = src.charAt(endIndex - 1);
            if (cc == '=') {
                pad = 2;
            } else {
                pad = 1;
            }
        } else {
            pad = 0;
        }

        int capacity = endIndex - startIndex + 1;
        int lineSepLen = 0;
        if (len > 76) { // CRLF line separators may follow every 76 characters.
            cc = src.charAt(76);
            // Two separator characters are assumed per 78 characters; 154 characters holding one
            // CRLF give 154 / 78 = 1, so 2 are removed, leaving 152.
            lineSepLen = (cc == '\r' ? capacity / 78 : 0) << 1;
            capacity -= lineSepLen; // Leave out the line separators
        }

        // Each character carries 6 bits: "QUJDRA==" has 8 characters, giving 8 * 6 / 8 = 6, minus
        // 2 padding = 4 bytes.
        capacity = (capacity * 6 >> 3) - pad; // Count the data octets
        byte[] dst = new byte[capacity];

        // The rest should form 4-character quanta.
        int avail = capacity / 3 * 3;
        int linePos = 0;
        int dpos = 0;
        while (dpos < avail) {
            // Four 6-bit values fill a 24-bit group, which splits into 3 bytes.
            int x = REVERSE_LOOKUP[src.charAt(startIndex++)] << 18
                    | REVERSE_LOOKUP[src.charAt(startIndex++)] << 12
                    | REVERSE_LOOKUP[src.charAt(startIndex++)] << 6
                    | REVERSE_LOOKUP[src.charAt(startIndex++)];
            dst[dpos++] = (byte) (x >> 16);
            dst[dpos++] = (byte) (x >> 8);
            dst[dpos++] = (byte) x;

            if (lineSepLen > 0) {
                // 19 quanta are 76 characters, after which the 2-character CRLF is skipped.
                if (++linePos == 19) {
                    linePos = 0;
                    startIndex += 2;
                }
            }
        }

        if (dpos < capacity) {
            // Decode the final partial quantum.
            int x = 0;
            int i = 0;
            // Padding is excluded, so only the 2 or 3 real characters of the tail are read,
            // shifted to 18, 12 and 6.
            while (startIndex <= endIndex - pad) {
                x |= REVERSE_LOOKUP[src.charAt(startIndex++)] << 18 - (i++ * 6);
            }

            int shift = 16;
            // Takes 1 or 2 bytes from the top of the 24-bit group, as capacity requires.
            while (dpos < capacity) {
                dst[dpos++] = (byte) (x >> shift);
                shift -= 8;
            }
        }

        return dst;
    }

    /**
     * Same decoding as decode, over length characters of src starting at offset.
     */
    public static byte[] decodeChars(char[] src, int offset, int length) {
        if (length == 0) {
            return new byte[0];
        }

        // Skip leading and trailing characters outside the alphabet.
        int startIndex = offset;
        int endIndex = offset + length - 1;
        while (startIndex < endIndex) {
            if (REVERSE_LOOKUP[src[startIndex]] >= 0)
                break;
            ++startIndex;
        }
        while (endIndex > 0) {
            if (REVERSE_LOOKUP[src[endIndex]] >= 0)
                break;
            --endIndex;
        }

        // Count the padding characters.
        int pad;
        char cc = src[endIndex];
        if (cc == '=') {
            cc = src[endIndex - 1];
            if (cc == '=') {
                pad = 2;
            } else {
                pad = 1;
            }
        } else {
            pad = 0;
        }

        int capacity = endIndex - startIndex + 1;
        int lineSepLen = 0;
        if (length > 76) { // CRLF line separators may follow every 76 characters.
            cc = src[76];
            lineSepLen = (cc == '\r' ? capacity / 78 : 0) << 1;
            capacity -= lineSepLen; // Leave out the line separators
        }

        capacity = (capacity * 6 >> 3) - pad; // Count the data octets
        byte[] dst = new byte[capacity];

        // The rest should form 4-character quanta.
        int avail = capacity / 3 * 3;
        int linePos = 0;
        int dpos = 0;
        while (dpos < avail) {
            int x = REVERSE_LOOKUP[src[startIndex++]] << 18
                    | REVERSE_LOOKUP[src[startIndex++]] << 12
                    | REVERSE_LOOKUP[src[startIndex++]] << 6
                    | REVERSE_LOOKUP[src[startIndex++]];
            dst[dpos++] = (byte) (x >> 16);
            dst[dpos++] = (byte) (x >> 8);
            dst[dpos++] = (byte) x;

            if (lineSepLen > 0) {
                if (++linePos == 19) {
                    linePos = 0;
                    startIndex += 2;
                }
            }
        }

        if (dpos < capacity) {
            // Decode the final partial quantum.
            int x = 0;
            int i = 0;
            while (startIndex <= endIndex - pad) {
                x |= REVERSE_LOOKUP[src[startIndex++]] << 18 - (i++ * 6);
            }

            int shift = 16;
            while (dpos < capacity) {
                dst[dpos++] = (byte) (x >> shift);
                shift -= 8;
            }
        }

        return dst;
    }

    /**
     * Same decoding as decode, over length characters of src starting at offset.
     */
    public static byte[] decodeString(String src, int offset, int length) {
        if (length == 0) {
            return new byte[0];
        }

        // Skip leading and trailing characters outside the alphabet.
        int startIndex = offset;
        int endIndex = offset + length - 1;
        while (startIndex < endIndex) {
            if (REVERSE_LOOKUP[src.charAt(startIndex)] >= 0)
                break;
            ++startIndex;
        }
        while (endIndex > 0) {
            if (REVERSE_LOOKUP[src.charAt(endIndex)] >= 0)
                break;
            --endIndex;
        }

        // Count the padding characters.
        int pad;
        char cc = src.charAt(endIndex);
        if (cc == '=') {
            cc = src.charAt(endIndex - 1);
            if (cc == '=') {
                pad = 2;
            } else {
                pad = 1;
            }
        } else {
            pad = 0;
        }

        int capacity = endIndex - startIndex + 1;
        int lineSepLen = 0;
        if (length > 76) { // CRLF line separators may follow every 76 characters.
            cc = src.charAt(76);
            lineSepLen = (cc == '\r' ? capacity / 78 : 0) << 1;
            capacity -= lineSepLen; // Leave out the line separators
        }

        capacity = (capacity * 6 >> 3) - pad; // Count the data octets
        byte[] dst = new byte[capacity];

        // The rest should form 4-character quanta.
        int avail = capacity / 3 * 3;
        int linePos = 0;
        int dpos = 0;
        while (dpos < avail) {
            int x = REVERSE_LOOKUP[src.charAt(startIndex++)] << 18
                    | REVERSE_LOOKUP[src.charAt(startIndex++)] << 12
                    | REVERSE_LOOKUP[src.charAt(startIndex++)] << 6
                    | REVERSE_LOOKUP[src.charAt(startIndex++)];
            dst[dpos++] = (byte) (x >> 16);
            dst[dpos++] = (byte) (x >> 8);
            dst[dpos++] = (byte) x;

            if (lineSepLen > 0) {
                if (++linePos == 19) {
                    linePos = 0;
                    startIndex += 2;
                }
            }
        }

        if (dpos < capacity) {
            // Decode the final partial quantum.
            int x = 0;
            int i = 0;
            while (startIndex <= endIndex - pad) {
                x |= REVERSE_LOOKUP[src.charAt(startIndex++)] << 18 - (i++ * 6);
            }

            int shift = 16;
            while (dpos < capacity) {
                dst[dpos++] = (byte) (x >> shift);
                shift -= 8;
            }
        }

        return dst;
    }
}
