package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;

/** A field read through a function (a setter given as a lambda) rather than a field. */
abstract class FunctionFieldReader<T> extends FieldMeta<T> {

    FunctionFieldReader(String name, Type fieldType, Class fieldClass, int ordinal, long features, String format,
                        Locale locale, Object defaultValue, Method method, PairConsumer function) {
        super(name, fieldType, fieldClass, ordinal, features, format, locale, defaultValue, method, null, function);
    }
}
