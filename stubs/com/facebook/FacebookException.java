// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
