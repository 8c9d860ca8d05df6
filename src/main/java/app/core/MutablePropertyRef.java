package app.core;

/** A reference to a mutable property of one receiver object. */
public abstract class MutablePropertyRef {

    protected final Object receiver;
    private final Class<?> owner;
    private final String name;
    private final String signature;
    private final int flags;

    protected MutablePropertyRef(Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public abstract Object get();

    public abstract void set(Object value);
}
