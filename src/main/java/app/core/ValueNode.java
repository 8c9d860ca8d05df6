package app.core;

import java.lang.reflect.Type;
import java.util.Map;

/** Something a parsed value is written into: a bean field or a container slot. */
public abstract class ValueNode {

    protected final Class<?> ownerClass;
    protected final String fieldName;

    protected ValueNode(Class<?> ownerClass, String fieldName) {
        this.ownerClass = ownerClass;
        this.fieldName = fieldName;
    }

    public abstract void set(Object type, Object value);

    public abstract void visit(Node instance, Object o, Type type, Map<String, Object> annotations);
}
