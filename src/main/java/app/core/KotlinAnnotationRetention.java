package app.core;

/** How long Kotlin keeps an annotation. */
public enum KotlinAnnotationRetention {
    SOURCE, BINARY, RUNTIME
}
