/*
 * Base for readers of one target type. Each read hook takes a JSON reader, the declared field
 * type, the field name and feature bits, or a plain map, and returns null here, so a subclass
 * overrides only the forms it supports and the rest keep giving null.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads values of one type. Each read returns null unless a subclass handles that form.
 */
public abstract class TypeAdapter<T> {

    /**
     * The class that values are read as; it is set once, in the constructor.
     */
    protected final Class<T> objectClass;

    protected TypeAdapter(Class<T> objectClass) {
        this.objectClass = objectClass;
    }

    public T readValue(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readElement(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readNumber(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readNumberRaw(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readString(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readCharArray(JsonReader reader, Type fieldType, Object fieldName, long features) {
        return null;
    }

    public T readFromMap(Map map, long features) {
        return null;
    }
}
