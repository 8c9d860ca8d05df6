package app.core;

/** The places Kotlin lets an annotation be put. */
public enum KotlinAnnotationTarget {
    CLASS, ANNOTATION_CLASS, PROPERTY, FIELD, LOCAL_VARIABLE, VALUE_PARAMETER, CONSTRUCTOR, FUNCTION, TYPE
}
