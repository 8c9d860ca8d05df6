/*
 * Packs the home logo's two paddings, text size and max-height percent, and its bold and italic
 * flags, into one int through PackedValue. The four seven-bit fields sit back to back at bits 0,
 * 7, 14 and 21, and the flags follow at bits 28 and 29.
 */
package app.browser.design.info;

/**
 * The home logo. Bits: horizontal padding 0-6, vertical padding 7-13, text size 14-20, max height
 * 21-27 (percent), bold 28, italic 29; a padding of 0 is automatic.
 */
public class LogoDesignInfo extends PackedValue {

    public LogoDesignInfo(int value) {
        super(value);
    }

    /**
     * Returns 0 when the padding is automatic rather than a fixed size.
     */
    public int getHorizontalPadding() {
        return field(0, 7);
    }

    public void setHorizontalPadding(int padding) {
        setField(0, 7, padding);
    }

    public int getVerticalPadding() {
        return field(7, 7);
    }

    public void setVerticalPadding(int padding) {
        setField(7, 7, padding);
    }

    public int getTextSize() {
        return field(14, 7);
    }

    public void setTextSize(int size) {
        setField(14, 7, size);
    }

    /**
     * Bits 21-27 hold up to 127, so a height of 100 percent fits.
     */
    public int getMaxHeight() {
        return field(21, 7);
    }

    public void setMaxHeight(int percent) {
        setField(21, 7, percent);
    }

    /**
     * Bit 28 sits just above the max-height field, which ends at bit 27.
     */
    public boolean isBold() {
        return flag(28);
    }

    public void setBold(boolean bold) {
        setFlag(28, bold);
    }

    public boolean isItalic() {
        return flag(29);
    }

    public void setItalic(boolean italic) {
        setFlag(29, italic);
    }

    @Override
    public String toString() {
        return "LogoDesignInfo{h=" + getHorizontalPadding() + ", v=" + getVerticalPadding() + ", text="
                + getTextSize() + ", maxHeight=" + getMaxHeight() + ", bold=" + isBold() + ", italic=" + isItalic() + "}";
    }
}
