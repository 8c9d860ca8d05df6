package app.core;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** The JVM's {@link Unsafe}, read once by reflection; null where the runtime hides it. */
final class UnsafeAccess {

    static final Unsafe unsafe;

    static {
        Unsafe value;
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            value = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            value = null;
        }
        unsafe = value;
    }

    private UnsafeAccess() {
    }
}
