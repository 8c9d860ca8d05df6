package app.core;

import java.lang.reflect.Type;

/** Writes values of one type. */
public abstract class WriterAdapter {

    public abstract void write(JsonOutput writer, Object object, Object fieldName, Type fieldType, long features);

    /** Writes with the field's format; without one, as {@link #write}. */
    public void writeWithFormat(JsonOutput writer, Object object, Object fieldName, Type fieldType, long features) {
        write(writer, object, fieldName, fieldType, features);
    }
}
