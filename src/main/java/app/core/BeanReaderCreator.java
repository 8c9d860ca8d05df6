package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Finds the methods that write a bean's members. */
final class BeanReaderCreator {

    private BeanReaderCreator() {
    }

    /**
     * Records {@code method} with {@code helper} when it is an instance method of {@code targetClass} that writes
     * the member {@code name} ({@code name(v)} or {@code setName(v)}) and takes a {@code valueClass}.
     */
    static void access$3900(Class targetClass, MemberKind kind, Class valueClass, String name, ReaderHelper helper,
                             Method method) {
        if (Modifier.isStatic(method.getModifiers()) || !method.getDeclaringClass().isAssignableFrom(targetClass)) {
            return;
        }
        Class<?>[] parameters = method.getParameterTypes();
        if (parameters.length != 1 || (valueClass != null && !parameters[0].isAssignableFrom(valueClass))) {
            return;
        }
        String methodName = method.getName();
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        if (methodName.equals(name) || methodName.equals(setter)) {
            helper.add(kind, name, method);
        }
    }
}
