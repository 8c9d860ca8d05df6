/*
 * Property reference named "decoder" over a DecoderHolder receiver. Both get and set go through
 * DecoderHolder's static accessors, and set casts its argument to CharsetDecoder.
 */
package app.core;

import java.nio.charset.CharsetDecoder;

@KotlinMetadata(
   k = 3,
   mv = {1, 5, 1}
)
final class DecoderProperty extends MutablePropertyRef {
   DecoderProperty(DecoderHolder holder) {
      super(holder, DecoderHolder.class, "decoder", "getDecoder()Ljava/nio/charset/CharsetDecoder;", 0);
   }

   @Override
   @MaybeNull
   public Object get() {
      return DecoderHolder.decoderOf((DecoderHolder)this.receiver);
   }

   @Override
   public void set(@MaybeNull Object value) {
      DecoderHolder.updateDecoder((DecoderHolder)this.receiver, (CharsetDecoder)value);
   }
}
