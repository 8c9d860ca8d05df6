/*
 * Describes a share-story dialog feature for the Facebook SDK: one fixed platform action string,
 * with each constant's code serving as its minimum version.
 */
package app.core;

public enum ShareStoryType implements com.facebook.internal.DialogFeature {
    SHARE_STORY_ASSET(20170417);

    private int code;

    ShareStoryType(int code) {
        this.code = code;
    }

    @Override
    public String getAction() {
        return "com.facebook.platform.action.request.SHARE_STORY";
    }

    @Override
    public int getMinVersion() {
        return code;
    }
}
