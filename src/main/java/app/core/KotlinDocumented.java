package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Kotlin's marker for an annotation that is part of the public API documentation. */
@Target(ElementType.ANNOTATION_TYPE)
public @interface KotlinDocumented {
}
