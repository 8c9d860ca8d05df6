/*
 * Holds one font size value; FontSizeDelegate maps it to SeekBar progress by subtracting 10.
 */
package app.translate.ui;

public class FontSizeItem {

    public int value;

    public FontSizeItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
