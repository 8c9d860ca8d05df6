package app.browser.design.info;

/**
 * The home grid: item width (0 = auto), icon height (0 = auto), thumbnail scale (percent), and the
 * two switches of the size page. Bits: grid 0-6, icon 7-13, bar 14-20, wrap 21, multiline 22.
 */
public class FavoriteDesignInfo extends PackedValue {

    public FavoriteDesignInfo(int value) {
        super(value);
    }

    public int getGridSize() {
        return field(0, 7);
    }

    public void setGridSize(int size) {
        setField(0, 7, size);
    }

    public int getIconSize() {
        return field(7, 7);
    }

    public void setIconSize(int size) {
        setField(7, 7, size);
    }

    public int getBarSize() {
        return field(14, 7);
    }

    public void setBarSize(int size) {
        setField(14, 7, size);
    }

    public boolean isWrapTabs() {
        return flag(21);
    }

    public void setWrapTabs(boolean wrap) {
        setFlag(21, wrap);
    }

    public boolean isMultilineInput() {
        return flag(22);
    }

    public void setMultilineInput(boolean multiline) {
        setFlag(22, multiline);
    }

    // The gallery's names for the same fields

    public int getWidth() {
        return getGridSize();
    }

    public int getHeight() {
        return getIconSize();
    }

    public int getThumbnailScale() {
        return getBarSize();
    }

    public boolean isThumbnailsHidden() {
        return isWrapTabs();
    }

    public boolean isNoThumbnail() {
        return isWrapTabs();
    }

    public boolean isTinted() {
        return isMultilineInput();
    }

    /** Corner radius in percent; nothing sets it. */
    public int getCornerRadius() {
        return 0;
    }

    @Override
    public String toString() {
        return "FavoriteDesignInfo{grid=" + getGridSize() + ", icon=" + getIconSize() + ", bar=" + getBarSize()
                + ", wrap=" + isWrapTabs() + ", multiline=" + isMultilineInput() + "}";
    }
}
