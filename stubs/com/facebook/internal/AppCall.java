// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook.internal;

import java.util.UUID;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 * One call to a platform dialog, known by its id and request code.
 */
public class AppCall {

    private final int requestCode;
    private final UUID callId;

    public AppCall(int requestCode) {
        this(requestCode, UUID.randomUUID());
    }

    public AppCall(int requestCode, UUID callId) {
        this.requestCode = requestCode;
        this.callId = callId;
    }

    public UUID getCallId() {
        return callId;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
