// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 * Holds the application id, client token and context; nothing is sent anywhere.
 */
public final class FacebookSdk {

    private static volatile String applicationId;
    private static volatile String clientToken;
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }
}
