/*
 * Reads a property by reflectively calling a no-argument getter Method on the target, and leaves
 * the other accessor behaviour to FieldAccessor.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 基于反射实现的Getter方法
 */
class ReflectGetter<T> extends FieldAccessor<T> {

    protected ReflectGetter(String name, int ordinal, long features, String format, String label, Type fieldType, Class<?> fieldClass, Method method) {
        super(name, ordinal, features, format, label, fieldType, fieldClass, null, method);
    }

    @Override
    public Object getValue(Object target) {
        try {
            // An exception thrown inside the getter arrives wrapped in InvocationTargetException
            // and is rethrown as InvocationException naming the field, with the original exception
            // kept as the cause.
            return method.invoke(target);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            throw new InvocationException("invoke getter method error, " + fieldName, e);
        }
    }

}
