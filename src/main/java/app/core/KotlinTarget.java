package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Kotlin's list of the places an annotation may be put. */
@Target(ElementType.ANNOTATION_TYPE)
public @interface KotlinTarget {
    KotlinAnnotationTarget[] allowedTargets();
}
