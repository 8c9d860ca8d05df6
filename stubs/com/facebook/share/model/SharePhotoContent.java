// Stand-in for the Facebook Android SDK 17.0.0 class of this name (facebook-share is not served here).
package com.facebook.share.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 */
public final class SharePhotoContent extends ShareContent {

    /** How many photos the request carries (the bitmaps stay in this process). */
    public static final String EXTRA_PHOTO_COUNT = "photo_count";

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    @Override
    public void writeTo(Intent intent) {
        intent.putExtra(EXTRA_PHOTO_COUNT, photos.size());
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
