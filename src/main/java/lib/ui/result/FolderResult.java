package lib.ui.result;

/**
 * The outcome of background work that may have produced nothing: a value, or none. The getters
 * return the value as the type the caller expects (callers either cast it or hand it on).
 */
public class FolderResult {

    private static final FolderResult EMPTY = new FolderResult(null);

    private final Object value;

    private FolderResult(Object value) {
        this.value = value;
    }

    /** A result holding {@code value}; empty when it is null. */
    public static FolderResult of(Object value) {
        return value == null ? EMPTY : new FolderResult(value);
    }

    public static FolderResult empty() {
        return EMPTY;
    }

    /** True when a value is present. */
    public boolean isSuccess() {
        return value != null;
    }

    public boolean isPresent() {
        return isSuccess();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }

    public <T> T get() {
        return getValue();
    }
}
