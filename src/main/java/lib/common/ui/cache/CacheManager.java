package lib.common.ui.cache;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide, in-memory store of Bundles by key, each with a lifetime in seconds: drafts and
 * the last state of a screen, restored when it opens again. An expired entry reads as null.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Entry> entries = new HashMap<>();

    private static final class Entry {
        final Bundle bundle;
        final long expiresAt;

        Entry(Bundle bundle, long expiresAt) {
            this.bundle = bundle;
            this.expiresAt = expiresAt;
        }
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static CacheManager get() {
        return INSTANCE;
    }

    public static CacheManager instance() {
        return INSTANCE;
    }

    /** The Bundle stored under {@code key}, or null when there is none or it has expired. */
    public synchronized Bundle get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.bundle;
    }

    public Bundle getBundle(String key) {
        return get(key);
    }

    public Bundle read(String key) {
        return get(key);
    }

    public synchronized void remove(String key) {
        entries.remove(key);
    }

    synchronized void put(String key, Bundle bundle, long lifetimeMs) {
        entries.put(key, new Entry(bundle, SystemClock.elapsedRealtime() + lifetimeMs));
    }

    /** Starts a new entry; {@link Builder#commit()} stores it, replacing any under the same key. */
    public static Builder edit() {
        return new Builder();
    }

    public static Builder editor() {
        return edit();
    }

    public static Builder newEntry() {
        return edit();
    }

    /** Type of an entry being written, as some screens hold it. */
    public interface Editor {
        Builder putString(String key, String value);

        Builder putInt(String key, int value);

        void commit();

        void save();
    }

    /** Same as {@link Editor}. */
    public interface CacheBuilder extends Editor {
    }

    public static class Builder implements CacheBuilder {

        private final Bundle bundle = new Bundle();
        private String key;
        private int lifetimeSeconds;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder named(String key) {
            return key(key);
        }

        public Builder setKey(String key) {
            return key(key);
        }

        public Builder forKey(String key) {
            return key(key);
        }

        /** How long the entry lives, in seconds. */
        public Builder lifetime(int seconds) {
            this.lifetimeSeconds = seconds;
            return this;
        }

        public Builder expire(int seconds) {
            return lifetime(seconds);
        }

        public Builder ttl(int seconds) {
            return lifetime(seconds);
        }

        public Builder setExpiry(int seconds) {
            return lifetime(seconds);
        }

        public Builder expireAfter(int seconds) {
            return lifetime(seconds);
        }

        public Builder expiresIn(int seconds) {
            return lifetime(seconds);
        }

        @Override
        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder put(String key, String value) {
            return putString(key, value);
        }

        @Override
        public Builder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        @Override
        public void commit() {
            INSTANCE.put(key, bundle, lifetimeSeconds * 1000L);
        }

        @Override
        public void save() {
            commit();
        }

        public void apply() {
            commit();
        }
    }
}
