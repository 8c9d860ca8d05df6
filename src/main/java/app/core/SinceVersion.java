package app.core;

/** The runtime version a helper first appeared in. */
public @interface SinceVersion {
    String version();
}
