/*
 * Packs the home text style's italic and bold switches into bits 0 and 1 of one PackedValue int.
 */
package app.browser.design.info;

/** The home text style. Bits: italic 0, bold 1. */
public class CustomDesignInfo extends PackedValue {

    public CustomDesignInfo(int value) {
        super(value);
    }

    public boolean isItalic() {
        return flag(0);
    }

    public void setItalic(boolean italic) {
        setFlag(0, italic);
    }

    public boolean isBold() {
        return flag(1);
    }

    public void setBold(boolean bold) {
        setFlag(1, bold);
    }

    @Override
    public String toString() {
        return "CustomDesignInfo{italic=" + isItalic() + ", bold=" + isBold() + "}";
    }
}
