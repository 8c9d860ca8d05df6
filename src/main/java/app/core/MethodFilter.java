/*
 * Runtime-retained annotation for methods, carrying include and exclude Tag lists that are both
 * empty unless given.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface MethodFilter
{
  Tag[] include() default {};
  Tag[] exclude() default {};
}
