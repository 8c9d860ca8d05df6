/*
 * Adds no behaviour of its own: it passes every field description straight to FieldAccessor and
 * gives object-valued field writers a common base type.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** A field writer for an object-valued field. */
abstract class BaseObjectFieldWriter<T> extends FieldAccessor<T> {

    BaseObjectFieldWriter(String name, int ordinal, long features, String format, String label, Type fieldType,
                          Class fieldClass, Field field, Method method) {
        super(name, ordinal, features, format, label, fieldType, fieldClass, field, method);
    }
}
