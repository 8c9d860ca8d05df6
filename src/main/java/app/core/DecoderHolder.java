package app.core;

import java.nio.charset.CharsetDecoder;

/** Holds the decoder a reader uses; reached through {@link DecoderProperty}. */
public final class DecoderHolder {

    private CharsetDecoder decoder;

    public static CharsetDecoder decoderOf(DecoderHolder holder) {
        return holder.decoder;
    }

    public static void updateDecoder(DecoderHolder holder, CharsetDecoder decoder) {
        holder.decoder = decoder;
    }
}
