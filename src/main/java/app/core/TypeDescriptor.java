/*
 * Contract exposing a type's target, its raw type, two flags and its actual type arguments.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeDescriptor {

    Describable getTargetType();

    boolean isParameterized();

    boolean isExtends();

    Type[] getActualTypes() throws ClassNotFoundException;

    ConstructorInfo getRawType();
}
