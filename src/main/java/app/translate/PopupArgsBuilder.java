/*
 * Fluent builder for GravityFragment arguments. Its "gravity", "width" and "height" keys must
 * match those read in onAttach, and each setter returns this so calls can be chained.
 */
package app.translate;

import lib.support.ui.common.BundleBuilder;

public class PopupArgsBuilder extends BundleBuilder {

    public static PopupArgsBuilder newInstance() {
        return new PopupArgsBuilder();
    }

    public PopupArgsBuilder withGravity(int gravity) {
        putInt("gravity", gravity);
        return this;
    }

    public PopupArgsBuilder withWidth(int width) {
        putInt("width", width);
        return this;
    }

    public PopupArgsBuilder withHeight(int height) {
        putInt("height", height);
        return this;
    }
}
