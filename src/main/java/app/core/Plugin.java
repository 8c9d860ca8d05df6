package app.core;

/** A member signature: modifiers, name and owner type. */
public interface Plugin {
    int getModifiers();

    String getName();

    Class getOwnerType();

    String getOwnerTypeName();
}
