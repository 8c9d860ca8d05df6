package app.core;

import java.nio.charset.StandardCharsets;

/**
 * The shell's hidden texts are kept as byte arrays. No decoding is done here: the bytes are
 * read as they are and the key is not used.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
