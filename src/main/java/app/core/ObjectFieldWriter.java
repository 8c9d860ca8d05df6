package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** An object-valued field writer that keeps the value writer it found on first use. */
abstract class ObjectFieldWriter<T> extends BaseObjectFieldWriter<T> {

    WriterAdapter objectWriter;

    ObjectFieldWriter(String name, int ordinal, long features, String format, String label, Type fieldType,
                      Class fieldClass, Field field, Method method) {
        super(name, ordinal, features, format, label, fieldType, fieldClass, field, method);
    }

    WriterAdapter getObjectWriter(JsonWriter jsonWriter, Class<?> valueClass) {
        return jsonWriter.getObjectWriter(valueClass);
    }
}
