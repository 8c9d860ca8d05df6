package app.core;

import java.util.Arrays;

/**
 * Null checks and throw helpers.
 */
public class Checks {
    /**
     * Private, so this helper class is never instantiated.
     */
    private Checks() {
    }


    /**
     * @throws NullPointerException in all cases, with {@code message} as exception message
     */
    @SinceVersion(version = "1.4")
    public static void throwNpe(String message) {
        throw wrapException(new NullPointerException(message));
    }

    /**
     * Removes the stack trace elements of this class from the given exception.
     */
    private static <T extends Throwable> T wrapException(T exception) {
        // Frames of Checks are dropped so the reported trace begins at the code that ran the
        // check, not inside these helpers.
        return trimStackTrace(exception, Checks.class.getName());
    }

    /**
     * @throws NullPointerException in all cases
     */
    @SinceVersion(version = "1.4")
    public static void throwNpeEmpty() {
        throw wrapException(new NullPointerException());
    }

    // ------------------------------------------------
    // Specialized throw functions.
    // ------------------------------------------------

    /**
     * @throws IllegalStateException in all cases
     */
    public static void throwIllegalState() {
        throw wrapException(new IllegalStateException());
    }

    /**
     * @throws IllegalArgumentException in all cases
     */
    public static void throwIllegalArgument() {
        throw wrapException(new IllegalArgumentException());
    }

    /**
     * @throws UninitializedPropertyException in all cases, with {@code message} as exception message
     */
    public static void throwUninitialized(String message) {
        throw wrapException(new UninitializedPropertyException(message));
    }

    /**
     * @throws UninitializedPropertyException in all cases
     */
    public static void throwLateinitUninitialized(String variableName) {
        // Example: variableName "items" gives "lateinit property items has not been initialized".
        throwUninitialized("lateinit property " + variableName + " has not been initialized");
    }


    /**
     * @throws NullValueException in all cases
     */
    public static void throwTypedDefault() {
        throw wrapException(new NullValueException());
    }


    /**
     * @throws UnsupportedOperationException in all cases
     */
    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * @throws UnsupportedOperationException in all cases, with {@code message} as exception message
     */
    public static void unsupportedOperation(int index, String methodName, String message) {
        throwUnsupported(message);
    }

    /**
     * @throws UnsupportedOperationException in all cases, with {@code message} as exception message
     */
    public static void throwUnsupportedMsg(String message) {
        throwUnsupported(message);
    }

    /**
     * @throws IllegalArgumentException in all cases, with {@code message} as exception message.
     */
    public static void throwIllegalArg(String message) {
        throw wrapException(new IllegalArgumentException(message));
    }

    /**
     * @throws IllegalStateException in all cases, with {@code message} as exception message.
     */
    public static void throwIllegalStateMsg(String message) {
        throw wrapException(new IllegalStateException(message));
    }

    /**
     * @throws AssertionError in all cases
     */
    public static void throwAssertion() {
        throw wrapException(new AssertionError());
    }

    /**
     * @throws AssertionError in all cases, with {@code message} as error message
     */
    public static void throwAssertionMsg(String message) {
        throw wrapException(new AssertionError(message));
    }

    public static void throwReified() {
        throwReifiedOnly();
    }

    public static void throwReifiedInline(int index, String message) {
        throwReifiedOnly();
    }

    /**
     * @throws UnsupportedOperationException in all cases, as a reified function was called directly
     */
    public static void throwReifiedOnly() {
        throwUnsupported(
                "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        );
    }

    /**
     * @throws NullValueException in all cases, with {@code message} as exception message
     */
    public static void throwTypedMessage(String message) {
        throw wrapException(new NullValueException(message));
    }


    /**
     * @throws IllegalStateException if the given value is {@code null}
     * @param value checked to be not null
     */
    public static void checkIllegalState(Object value, String message) {
        if (value == null) throw wrapException(new IllegalStateException(message));
    }

    /**
     * @throws NullPointerException if the given value is {@code null}
     */
    public static void checkNotNull(Object value, String message) {
        // The message is a name, not a sentence: "config" gives "config must not be null".
        if (value == null) throw wrapException(new NullPointerException(message + " must not be null"));
    }

    /**
     * @throws IllegalStateException if the given value is {@code null}, with the message
     *                               &lt;paramName&gt; must not be null
     * @param value checked to be not null
     */
    public static void checkNotNullWithName(Object value, String paramName) {
        // Null here gives IllegalStateException, not NullPointerException, so handlers catching
        // NPE will not see it.
        if (value == null) throw wrapException(new IllegalStateException(paramName + " must not be null"));
    }

    /**
     * @throws NullPointerException  if the given value is {@code null}
     */
    public static void checkNotNullSimple(Object value) {
        // The exception carries no message.
        if (value == null) throwNpeEmpty();
    }

    /**
     * @throws IllegalStateException if the given value is {@code null}
     */
    public static void checkNotNullState(Object value, String message) {
        if (value == null) throw wrapException(new IllegalStateException(message));
    }


    /**
     * @throws NullPointerException if the given value is {@code null}
     */
    public static void checkNotNullNpe(Object value, String message) {
        if (value == null) throwNpe(message);
    }


    /**
     * @throws IllegalArgumentException if the given value is {@code null}
     */
    public static void checkArgumentParam(Object value, String message) {
        // The message argument is a parameter name; the text reports it together with the calling
        // method.
        if (value == null) throwIllegalArgParam(message);
    }

    /**
     * @throws NullPointerException if the given value is {@code null}
     */
    public static void checkParamNotNull(Object value, String message) {
        // The message argument is a parameter name; the text reports it together with the calling
        // method.
        if (value == null) throwNpeParam(message);
    }

    /**
     * @throws IllegalStateException if the given value is {@code null}, with the message
     *                               Field specified as non-null is null: &lt;className&gt;.&lt;fieldName&gt;
     */
    public static void checkFieldNotNull(Object value, String className, String fieldName) {
        if (value == null) {
            // Example: "Field specified as non-null is null: Foo.bar".
            throw wrapException(new IllegalStateException("Field specified as non-null is null: " + className + "." + fieldName));
        }
    }

    /**
     * @throws IllegalStateException if the given value is {@code null}, with the message
     *                               Method specified as non-null returned null: &lt;className&gt;.&lt;methodName&gt;
     */
    public static void checkReturnNotNull(Object result, String className, String methodName) {
        if (result == null)
            throw wrapException(new IllegalStateException("Method specified as non-null returned null: " + className + "." + methodName));
    }

    /**
     * @throws ClassNotFoundException if the class is not found. '/' in the name is replaced by '.' before the lookup.
     */
    public static void requireClass(String name) throws ClassNotFoundException {
        // Slash-separated names such as "a/b/C" become "a.b.C" before lookup; the lookup failure
        // is kept as the cause.
        final String className = name.replace('/', '.');
        try {
            // The one-argument Class.forName also initializes the class, so its static
            // initializers run here.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw wrapException(new ClassNotFoundException(
                    "Class " + className + " is not found. Please update the Kotlin runtime to the latest version", e));
        }
    }

    public static void requireClassVersion(String className, String version) throws ClassNotFoundException {
        // Same lookup as requireClass; only the message differs, naming the required version.
        final String javaName = className.replace('/', '.');
        try {
            Class.forName(javaName);
        } catch (ClassNotFoundException e) {
            throw wrapException(new ClassNotFoundException(
                    "Class " + javaName + " is not found: this code requires the Kotlin runtime of version at least " + version, e));
        }
    }

    // ------------------------------------------------
    // General functions.
    // ------------------------------------------------

    @SinceVersion(version = "1.1")
    public static boolean doubleBoxEquals(Double d1, double d2) {
        // A null box never equals a primitive. Otherwise the comparison is numeric, so NaN is
        // never equal and 0.0 equals -0.0.
        return d1 != null && d1 == d2;
    }

    @SinceVersion(version = "1.1")
    public static boolean doubleEqualsBoxed(double d1, Double d2) {
        return d2 != null && d1 == d2;
    }

    @SinceVersion(version = "1.1")
    public static boolean doubleBoxesEqual(Double d1, Double d2) {
        // Two nulls are equal and a single null never is. Comparing primitives means two NaN boxes
        // are unequal, unlike Double.equals.
        return d1 == null ? d2 == null : d2 != null && d1.doubleValue() == d2.doubleValue();
    }

    @SinceVersion(version = "1.1")
    public static boolean floatBoxEquals(Float f1, float f2) {
        // Same rules as the double versions: null never matches, NaN never equal, 0.0f equals
        // -0.0f.
        return f1 != null && f1 == f2;
    }

    @SinceVersion(version = "1.1")
    public static boolean floatEqualsBoxed(float d1, Float d2) {
        return d2 != null && d1 == d2;
    }

    @SinceVersion(version = "1.1")
    public static boolean floatBoxesEqual(Float f1, Float f2) {
        // Two nulls are equal; otherwise primitive comparison, so NaN boxes differ.
        return f1 == null ? f2 == null : f2 != null && f1.floatValue() == f2.floatValue();
    }

    public static boolean equalsNullable(Object value1, Object value2) {
        // Two nulls are equal; otherwise value1's equals decides.
        return (value1 == null ? (value2 == null) : value1.equals(value2));
    }

    public static int compareInts(int value1, int value2) {
        // Returns exactly -1, 0 or 1 without subtracting, so extremes such as MIN_VALUE against 1
        // cannot overflow.
        return value1 < value2 ? -1 : value1 == value2 ? 0 : 1;
    }

    public static int compareLongs(long value1, long value2) {
        return value1 < value2 ? -1 : value1 == value2 ? 0 : 1;
    }


    public static String concat(String string, Object other) {
        // A null on either side is written as "null".
        return string + other;
    }

    /**
     * Removes the stack trace elements up to and including the last one of the given class.
     *
     * @param throwable         to be adjusted
     * @param throwableToTrim : name of the class to trim from stack trace
     */
    static <T extends Throwable> T trimStackTrace(T throwable, String throwableToTrim) {
        // Scans the whole trace and keeps the last match, so nested calls inside the named class
        // are all cut off.
        StackTraceElement[] st = throwable.getStackTrace();
        int size = st.length;
        int lastIndex = -1;
        for (int i = 0; i < size; i++) {
            if (throwableToTrim.equals(st[i].getClassName())) {
                lastIndex = i;
            }
        }
        // Example: frames [Checks.wrapException, Checks.throwNpe, App.run] give lastIndex 1, start
        // 2, leaving [App.run]. With no match, start is 0 and the trace is kept whole.
        int start = lastIndex + 1;
        throwable.setStackTrace(Arrays.copyOfRange(st, start, size));
        return throwable;
    }

    /**
     * Simple object which has no instances.
     */
    @SinceVersion(version = "1.4")
    public static class NoInstances {
        /**
         * Private constructor, so this type never has instances.
         */
        private NoInstances() {
        }
    }


    /**
     * Throws the error for a null parameter check.
     *
     * @param paramName name of the parameter that was null
     */
    private static void throwNpeParam(String paramName) {
        throw wrapException(new NullPointerException(parameterMessage(paramName)));
    }

    /**
     * Throws the exception for a null parameter check.
     *
     * @param paramName name of the parameter that was null
     */
    private static void throwIllegalArgParam(String paramName) {
        throw wrapException(new IllegalArgumentException(parameterMessage(paramName)));
    }

    /**
     * Builds the exception message for a null parameter check, naming the calling method.
     *
     * @param paramName name of the parameter that was null
     */
    private static String parameterMessage(String paramName) {
        // Index 4 skips getStackTrace, this method, the throw helper and the check method, landing
        // on the method that called the check. Adding or removing a call layer on this path shifts
        // which frame is named.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: " + "method " + caller.getClassName() + "." + caller.getMethodName() +
                ", parameter " + paramName;
    }

    /**
     * @throws IllegalArgumentException if {@code value} is negative
     */
    public static long requireNonNegative(long value) {
        if (value < 0) throw wrapException(new IllegalArgumentException("value must not be negative: " + value));
        return value;
    }
}
