/*
 * Packs the home background's theme override and dark-theme switches and an opacity percent into
 * one int held by PackedValue. The accessors read and write that value in place.
 */
package app.browser.design.info;

/** The home background. Bits: theme overridden 0, dark theme 1, opacity 2-8 (percent). */
public class BackgroundDesignInfo extends PackedValue {

    public BackgroundDesignInfo(int value) {
        super(value);
    }

    public boolean isThemeOverridden() {
        return flag(0);
    }

    public void setThemeOverridden(boolean overridden) {
        setFlag(0, overridden);
    }

    public boolean isDarkTheme() {
        return flag(1);
    }

    public void setDarkTheme(boolean dark) {
        setFlag(1, dark);
    }

    /**
     * Bits 2-8 give seven bits, room for 0-127, so a percent up to 100 fits.
     */
    public int getOpacity() {
        return field(2, 7);
    }

    public void setOpacity(int opacity) {
        setField(2, 7, opacity);
    }

    @Override
    public String toString() {
        return "BackgroundDesignInfo{overridden=" + isThemeOverridden() + ", dark=" + isDarkTheme()
                + ", opacity=" + getOpacity() + "}";
    }
}
