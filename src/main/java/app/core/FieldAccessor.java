package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Writes one field of a bean: its name, order, features and format, and the field or getter its value comes
 * from.
 */
public abstract class FieldAccessor<T> {

    final String fieldName;
    final int ordinal;
    final long features;
    final String format;
    final String label;
    final Type fieldType;
    final Class fieldClass;
    final Field field;
    final Method method;

    protected FieldAccessor(String name, int ordinal, long features, String format, String label, Type fieldType,
                            Class fieldClass, Field field, Method method) {
        this.fieldName = name;
        this.ordinal = ordinal;
        this.features = features;
        this.format = format;
        this.label = label;
        this.fieldType = fieldType;
        this.fieldClass = fieldClass;
        this.field = field;
        this.method = method;
        if (method != null) {
            method.setAccessible(true);
        }
    }

    public abstract Object getValue(T object);

    /** Writes the name and value; false when nothing was written. */
    public boolean writeValue(JsonWriter jsonWriter, T object) {
        Object value = getValue(object);
        if (value == null && ((features | jsonWriter.getFeatures()) & JsonWriter.Feature.WriteNulls.mask) == 0L) {
            return false;
        }
        writeFieldName(jsonWriter);
        jsonWriter.writeAny(value);
        return true;
    }

    /** Writes the value alone. */
    public void writeField(JsonWriter jsonWriter, T object) {
        jsonWriter.writeAny(getValue(object));
    }

    public void writeFieldName(JsonWriter jsonWriter) {
        jsonWriter.writeName(fieldName);
    }

    @Override
    public String toString() {
        return fieldName;
    }
}
