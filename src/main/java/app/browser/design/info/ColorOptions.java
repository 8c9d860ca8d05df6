/*
 * Packs the search bar's alpha, opacity, intensity and radius fields and an enabled flag into one
 * int through PackedValue. Each setter changes only its own bit range of the shared value.
 */
package app.browser.design.info;

/** The search bar. Bits: alpha 0-6, opacity 7-13, intensity 14-20 (percent), radius 21-23, enabled 24. */
public class ColorOptions extends PackedValue {

    public ColorOptions(int value) {
        super(value);
    }

    public int getAlpha() {
        return field(0, 7);
    }

    public void setAlpha(int alpha) {
        setField(0, 7, alpha);
    }

    /**
     * Starts at bit 7, directly after the seven alpha bits 0-6, so the two fields do not overlap.
     */
    public int getOpacity() {
        return field(7, 7);
    }

    public void setOpacity(int opacity) {
        setField(7, 7, opacity);
    }

    public int getIntensity() {
        return field(14, 7);
    }

    public void setIntensity(int intensity) {
        setField(14, 7, intensity);
    }

    /**
     * Only three bits, bits 21-23, so the radius range is much smaller than the seven-bit fields.
     */
    public int getRadius() {
        return field(21, 3);
    }

    public void setRadius(int radius) {
        setField(21, 3, radius);
    }

    public boolean isEnabled() {
        return flag(24);
    }

    public void setEnabled(boolean enabled) {
        setFlag(24, enabled);
    }

    @Override
    public String toString() {
        return "ColorOptions{alpha=" + getAlpha() + ", opacity=" + getOpacity() + ", intensity=" + getIntensity()
                + ", radius=" + getRadius() + ", enabled=" + isEnabled() + "}";
    }
}
