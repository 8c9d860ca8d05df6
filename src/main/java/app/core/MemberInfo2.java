/*
 * Holds a member's owner class, kind, name, signature, index and two TypeInfo arrays exactly as
 * passed in, without copying or checking them.
 */
package app.core;

public class MemberInfo2 {
    protected final Class<?> owner;
    protected final MemberKind kind;
    protected final String name;
    protected final String signature;
    /**
     * The only non-final field, so this package or a subclass can reassign index after
     * construction.
     */
    protected int index;

    protected final TypeInfo[] parameters;
    protected final TypeInfo[] extras;

    public MemberInfo2(Class<?> owner, MemberKind kind, String name, String signature, int index, TypeInfo[] parameters, TypeInfo[] extras) {
        this.owner = owner;
        this.kind = kind;
        this.name = name;
        this.signature = signature;
        this.index = index;

        this.parameters = parameters;
        this.extras = extras;
    }
}
