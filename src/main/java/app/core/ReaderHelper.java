package app.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Collects the methods found to write a bean's members. */
public final class ReaderHelper {

    private final List<Method> methods = new ArrayList<>();

    void add(MemberKind kind, String name, Method method) {
        methods.add(method);
    }
}
