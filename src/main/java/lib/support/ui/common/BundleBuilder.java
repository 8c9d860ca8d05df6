/*
 * Wraps one Bundle that each put call fills, returning the builder for chaining; the put overloads
 * forward to putString and putInt.
 */
package lib.support.ui.common;

import android.os.Bundle;

/**
 * Builds a {@link Bundle} of fragment arguments or results in one chain.
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder() {
    }

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public static BundleBuilder builder() {
        return create();
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder put(String key, String value) {
        return putString(key, value);
    }

    public BundleBuilder put(String key, int value) {
        return putInt(key, value);
    }

    public Bundle build() {
        // Returns the builder's own bundle, not a copy, so later puts still change the bundle
        // already handed out.
        return bundle;
    }
}
