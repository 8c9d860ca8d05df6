package app.core;

import com.alibaba.fastjson2.util.TypeUtils;

import java.lang.reflect.Type;

/** Converts values to the types they are written into. */
public class Coercions {

    public static final Coercions DEFAULT = new Coercions();

    /** {@code value} as {@code type}: numbers, texts and booleans are converted, other values must fit. */
    public static Object coerce(Object value, Type type, Coercions coercions) {
        return TypeUtils.cast(value, type);
    }
}
