package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Kotlin's retention of an annotation. */
@Target(ElementType.ANNOTATION_TYPE)
public @interface KotlinRetention {
    KotlinAnnotationRetention value();
}
