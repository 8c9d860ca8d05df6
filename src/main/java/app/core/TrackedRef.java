package app.core;

/** A value whose failure must be looked at; a {@link CleanupGuard} reports it when it never was. */
public class TrackedRef<T> {

    /** Told about failures nobody looked at. */
    public interface ErrorReporter {
        void report(TrackedRef<?> ref, ErrorInfo error);
    }

    private static volatile ErrorReporter reporter;

    private final T tag;

    public TrackedRef(T tag) {
        this.tag = tag;
    }

    public static ErrorReporter getReporter() {
        return reporter;
    }

    public T getTag() {
        return tag;
    }
}
