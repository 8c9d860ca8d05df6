package app.browser.common.util;

/**
 * Flags of this build: the global build (its FileProvider authority is mark.via.gp.provider),
 * without the about dialog.
 */
public final class BuildFlags {
    private BuildFlags() {
    }

    public static boolean isGlobal() {
        return true;
    }

    public static boolean hasAboutDialog() {
        return false;
    }
}
