package app.core;

/** A type in a member's parameter or extra list. */
public interface TypeInfo {
    String getName();
}
