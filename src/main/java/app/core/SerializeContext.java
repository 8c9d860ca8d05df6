package app.core;

/** Where in the object graph a value is being written: the parent context and the field name. */
public class SerializeContext {

    public final SerializeContext parent;
    public final Object fieldName;

    public SerializeContext(SerializeContext parent, Object fieldName) {
        this.parent = parent;
        this.fieldName = fieldName;
    }
}
