package app.ui.color;

/**
 * An entry of the colour picker: a colour swatch or the custom (pick an image) entry.
 */
public interface ColorItem {
}
