/*
 * Holds one color value for the swatch row; ColorDelegate outlines the palette entry equal to it.
 */
package app.translate.ui;

public class ColorItem {

    public int value;

    public ColorItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
