package app.core;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

/** One step of a JSON path: a member name or an array index (negative counts from the end). */
public final class PathSegment {

    final String name;
    final int index;

    private PathSegment(String name, int index) {
        this.name = name;
        this.index = index;
    }

    static PathSegment name(String name) {
        return new PathSegment(name, 0);
    }

    static PathSegment index(int index) {
        return new PathSegment(null, index);
    }

    /** The value this step reaches from {@code value}, or null when there is none. */
    Object apply(Object value) {
        if (value == null) {
            return null;
        }
        if (name != null) {
            return value instanceof Map ? ((Map) value).get(name) : null;
        }
        if (value instanceof List) {
            List list = (List) value;
            int i = index < 0 ? list.size() + index : index;
            return i >= 0 && i < list.size() ? list.get(i) : null;
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            int i = index < 0 ? length + index : index;
            return i >= 0 && i < length ? Array.get(value, i) : null;
        }
        return null;
    }

    @Override
    public String toString() {
        return name != null ? "." + name : "[" + index + "]";
    }
}
