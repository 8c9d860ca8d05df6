package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** A field writer for a field of one fixed type. */
abstract class TypedFieldWriter<T> extends FieldAccessor<T> {

    TypedFieldWriter(String name, int ordinal, long features, String format, String label, Type fieldType,
                     Class fieldClass, Field field, Method method) {
        super(name, ordinal, features, format, label, fieldType, fieldClass, field, method);
    }
}
