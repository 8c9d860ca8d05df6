/*
 * Checks the static helpers of the core package against fixed expectations: Base64 encoding and
 * two decoders, argument and integer checks, a time-of-day value built from nanoseconds,
 * switch-map tables indexed by enum ordinal, and exception messages. Each test calls the code
 * directly and shares no state with the others, so they can run in any order.
 */
package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/** Base64, checks, time of day, switch maps and constants. */
@RunWith(RobolectricTestRunner.class)
public class CodecsAndConstantsTest {

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void base64() {
        // "hi" is 0x68 0x69, and its 16 bits split into the 6-bit groups 26, 6 and 36 plus two
        // zero bits. That gives "aGk" and one pad sign.
        assertEquals("aGk=", Base64Codec.encodeStandard(bytes("hi")));
        // 0xFB 0xFF split into the groups 62, 63 and 60. The URL-safe alphabet writes these as
        // '-', '_' and '8', in place of '+' and '/'.
        assertEquals("-_8=", Base64Codec.encodeUrlSafe(new byte[]{(byte) 0xFB, (byte) 0xFF}));
        assertArrayEquals(bytes("hi"), Base64Codec.decode("aGk="));
        assertArrayEquals(bytes("hi"), Base64Decoder.decode("aGk="));
        assertArrayEquals(bytes("hi"), Base64Decoder.decodeString("aGk=", 0, 4));
        // Text outside the alphabet makes this decoder answer null rather than throw.
        assertNull(Base64Codec.decode("@@"));
    }

    @Test
    public void base64RoundTrips() {
        Random random = new Random(7);
        // Lengths 0 to 39 cover every remainder mod 3, so encodings with zero, one and two pad
        // signs are all checked. The fixed seed keeps the data the same on each run.
        for (int length = 0; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            String standard = Base64Codec.encodeStandard(data);
            assertArrayEquals(data, Base64Codec.decode(standard));
            assertArrayEquals(data, Base64Decoder.decode(standard));
            assertArrayEquals(data, Base64Decoder.decodeChars(standard.toCharArray(), 0, standard.length()));
            // The standard decoder must also accept URL-safe text.
            assertArrayEquals(data, Base64Codec.decode(Base64Codec.encodeUrlSafe(data)));
        }
    }

    @Test
    public void checks() {
        try {
            Checks.checkNotNull(null, "config");
            fail();
        } catch (NullPointerException e) {
            assertEquals("config must not be null", e.getMessage());
        }
        Checks.checkNotNull("x", "c");
        assertEquals(-1, Checks.compareInts(1, 2));
        // MAX_VALUE - MIN_VALUE overflows an int to -1, so the expected 1 rules out a result taken
        // by subtraction.
        assertEquals(1, Checks.compareInts(Integer.MAX_VALUE, Integer.MIN_VALUE));
    }

    @Test
    public void timeOfDay() {
        // 3,723,000,000,000 ns is 3,723 s, which is 1 h, 2 min and 3 s.
        assertEquals(ClockTime.ofHourMinuteSecond(1, 2, 3), ClockTime.fromNanos(3_723_000_000_000L));
        // Two calls with exactly 2 h must give the same instance, not just equal ones.
        assertSame(ClockTime.fromNanos(7_200_000_000_000L), ClockTime.fromNanos(7_200_000_000_000L));
        // 1,000,000,005 ns is 1 s and 5 ns, so the fourth argument of of is nanoseconds.
        assertEquals(ClockTime.of(0, 0, 1, 5), ClockTime.fromNanos(1_000_000_005L));
        try {
            ClockTime.fromNanos(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void switchMapsAndConstants() {
        assertEquals(1, InvarianceSwitchMap.$SwitchMap$app$core$Variance[Variance.INVARIANT.ordinal()]);
        assertEquals(2, VarianceSwitchMap.$SwitchMap$app$core$Variance[Variance.IN.ordinal()]);
        assertEquals(3, VarianceSwitchMap.$SwitchMap$app$core$Variance[Variance.OUT.ordinal()]);
        assertEquals("1.7.4", FileDownloadConfig.VERSION);
        IllegalStateException cause = new IllegalStateException("boom");
        // With a cause, the message names the component and appends the cause's toString. With a
        // null cause, it is the name alone.
        assertEquals("Exception while initializing Foo: " + cause,
                new InitializationException("Foo", cause).getMessage());
        assertEquals("Foo", new InitializationException("Foo", null).getMessage());
    }
}
