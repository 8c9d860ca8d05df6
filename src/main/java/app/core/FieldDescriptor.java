package app.core;

import java.lang.reflect.Field;

/** The signature of a field: its type and the field itself. */
public interface FieldDescriptor extends Plugin {
    Class getDeclaringClass();

    Field getField();
}
