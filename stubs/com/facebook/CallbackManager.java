// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 * Routes an activity result to the login or share callback registered for its request code.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Receives the result of one kind of request. */
    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The manager the factory creates. */
    final class Impl implements CallbackManager {
        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
