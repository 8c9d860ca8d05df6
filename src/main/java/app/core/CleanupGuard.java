/*
 * Reports a tracked reference that is garbage-collected while still held: finalize passes it and
 * an ErrorInfo carrying its tag to the registered reporter, and clear() drops the reference so
 * collection stays silent.
 */
package app.core;

class CleanupGuard {
    private TrackedRef<?> ref;

    public CleanupGuard(TrackedRef<?> ref) {
        this.ref = ref;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (ref != null) {
                TrackedRef.ErrorReporter errorReporter = TrackedRef.getReporter();
                if (errorReporter != null) {
                    errorReporter.report(ref, new ErrorInfo(ref.getTag()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    public void clear() {
        this.ref = null;
    }
}
