// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 * A login's token; the current one is kept for the process.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;
    private final Date lastRefresh;

    public AccessToken(String token, String applicationId, String userId, Date expires, Date lastRefresh) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
