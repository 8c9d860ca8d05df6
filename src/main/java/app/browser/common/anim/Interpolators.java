package app.browser.common.anim;

import android.view.animation.Interpolator;

import app.style.AppStyle;

/**
 * The animation curves of the app.
 */
public final class Interpolators {

    private Interpolators() {
    }

    public static Interpolator getDefault() {
        return AppStyle.getInterpolator();
    }
}
