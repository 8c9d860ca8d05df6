package app.core;

/** The kinds of join point a {@link MethodFilter} includes or excludes. */
public enum Tag {
    METHOD_CALL, METHOD_EXECUTION, CONSTRUCTOR_CALL, CONSTRUCTOR_EXECUTION, FIELD_GET, FIELD_SET,
    STATIC_INITIALIZATION, HANDLER, ADVICE_EXECUTION
}
