/*
 * Treats two nulls as equal and otherwise asks the first argument's equals; hash combines the
 * values in order through Arrays.hashCode.
 */
package lib.common.util;

import java.util.Arrays;

/**
 * Null-safe equality and hashing.
 */
public class ObjectsUtil {

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
