/*
 * Encodes bytes as Base64 text with one of two 64-entry tables and decodes such text back to
 * bytes. Both encoders delegate to encodeWithAlphabet, which turns each 3 input bytes into 4 table
 * lookups and pads a short final group with the byte 61. decode accepts either table's two extra
 * symbols in one pass, skips whitespace and trailing padding, and returns null on any other
 * character or on a dangling symbol.
 */
package app.core;

import java.io.UnsupportedEncodingException;

final class Base64Codec {
    /**
     * Indexed by a 6-bit value 0..63; the URL-safe table below differs from this one only in its
     * last two entries.
     */
    private static final byte[] STANDARD_ALPHABET = new byte[]{(byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84, (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 43, (byte) 47};
    private static final byte[] URL_SAFE_ALPHABET = new byte[]{(byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84, (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 45, (byte) 95};

    private Base64Codec() {
    }

    private static String encodeWithAlphabet(byte[] in, byte[] alphabet) {
        // Each started group of 3 bytes yields 4 characters: 4 input bytes give (4+2)/3*4 = 8, and
        // empty input gives an empty string.
        byte[] out = new byte[((in.length + 2) / 3) * 4];
        int end = in.length - (in.length % 3);
        int o = 0;
        for (int i = 0; i < end; i += 3) {
            int o2 = o + 1;
            // The & 255 undoes sign extension of Java's signed byte; the four indexes carry the 24
            // bits of in[i..i+2] as 6-bit slices, taken from the top.
            out[o] = alphabet[(in[i] & 255) >> 2];
            int o3 = o2 + 1;
            out[o2] = alphabet[((in[i] & 3) << 4) | ((in[i + 1] & 255) >> 4)];
            o = o3 + 1;
            out[o3] = alphabet[((in[i + 1] & 15) << 2) | ((in[i + 2] & 255) >> 6)];
            out[o] = alphabet[in[i + 2] & 63];
            o++;
        }
        // One leftover byte gives 2 symbols and 2 padding bytes; two leftover bytes give 3 symbols
        // and 1 padding byte, and the last symbol's low bits are zero.
        switch (in.length % 3) {
            case 1:
                int o4 = o + 1;
                out[o] = alphabet[(in[end] & 255) >> 2];
                out[o4] = alphabet[(in[end] & 3) << 4];
                out[o4 + 1] = 61;
                out[o4 + 2] = 61;
                break;
            case 2:
                int o5 = o + 1;
                out[o] = alphabet[(in[end] & 255) >> 2];
                int o6 = o5 + 1;
                out[o5] = alphabet[((in[end] & 3) << 4) | ((in[end + 1] & 255) >> 4)];
                out[o6] = alphabet[(in[end + 1] & 15) << 2];
                out[o6 + 1] = 61;
                break;
        }
        try {
            // US-ASCII is a charset every Java platform must support, so the AssertionError should
            // never be thrown.
            return new String(out, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static String encodeStandard(byte[] in) {
        return encodeWithAlphabet(in, STANDARD_ALPHABET);
    }

    public static String encodeUrlSafe(byte[] in) {
        return encodeWithAlphabet(in, URL_SAFE_ALPHABET);
    }

    public static byte[] decode(String s) {
        int e = s.length();
        // Only a trailing run of '=' and whitespace is trimmed; an '=' earlier in the text falls
        // to the default branch below and makes decode return null.
        while (e > 0) {
            char c0 = s.charAt(e - 1);
            if (c0 != '=' && c0 != '\n' && c0 != '\r' && c0 != ' ' && c0 != '\t') {
                break;
            }
            e--;
        }
        int count = 0;
        // Allows 6 bits per character and multiplies in long so e*6 cannot overflow; whitespace
        // counted in e makes this an overestimate, which the final copy trims.
        byte[] bytes = new byte[((int) ((((long) e) * 6) / 8))];
        int baseLen = 0;
        int shiftBuffer = 0;
        for (int idx = 0; idx < e; idx++) {
            char c = s.charAt(idx);
            // 'A'-'Z' become 0-25, 'a'-'z' 26-51 (minus 71), '0'-'9' 52-61 (plus 4), '+' or '-' 62
            // ('>') and '/' or '_' 63 ('?').
            if (c >= 'A' && c <= 'Z') {
                c -= 'A';
            } else if (c >= 'a' && c <= 'z') {
                c -= 71;
            } else if (c >= '0' && c <= '9') {
                c = (char) (c + 4);
            } else if (c != '+' && c != '-') {
                if (c != '/' && c != '_') {
                    switch (c) {
                        case '\t':
                        case '\n':
                        case '\r':
                        case ' ':
                            continue;
                        default:
                            return null;
                    }
                } else {
                    c = '?';
                }
            } else {
                c = '>';
            }
            count++;
            // Only the low 24 bits are read, so older bits shifting out is harmless:
            // 'T','W','F','u' give 19, 22, 5, 46, a buffer of 0x4D616E and bytes 0x4D, 0x61, 0x6E.
            shiftBuffer = (shiftBuffer << 6) | ((byte) c);
            if (count % 4 == 0) {
                int count2 = baseLen + 1;
                bytes[baseLen] = (byte) (shiftBuffer >> 16);
                int count3 = count2 + 1;
                bytes[count2] = (byte) (shiftBuffer >> 8);
                bytes[count3] = (byte) shiftBuffer;
                baseLen = count3 + 1;
            }
        }
        // A lone leftover symbol holds only 6 bits, too few for a byte, so null is returned; 2
        // symbols hold 12 bits whose top 8 form one byte; 3 hold 18 bits, shifted left by 6 into
        // two bytes.
        switch (count % 4) {
            case 1:
                return null;
            case 2:
                bytes[baseLen] = (byte) ((shiftBuffer << 12) >> 16);
                baseLen++;
                break;
            case 3:
                int byten = shiftBuffer << 6;
                int count4 = baseLen + 1;
                bytes[baseLen] = (byte) (byten >> 16);
                baseLen = count4 + 1;
                bytes[count4] = (byte) (byten >> 8);
                break;
        }
        // Copies into an exact-size array when skipped whitespace or a partial final group left
        // the estimate too large.
        if (baseLen != bytes.length) {
            byte[] tmp = new byte[baseLen];
            System.arraycopy(bytes, 0, tmp, 0, baseLen);
            bytes = tmp;
        }
        return bytes;
    }
}
