package app.core;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** A list that also fills an array, with the array's element type. */
public class ArrayTarget extends ArrayList<Object> {

    private final Object array;
    private final Type elementType;

    public ArrayTarget(Object array, Type elementType) {
        this.array = array;
        this.elementType = elementType;
    }

    public Object getArray() {
        return array;
    }

    public Type getElementType() {
        return elementType;
    }
}
