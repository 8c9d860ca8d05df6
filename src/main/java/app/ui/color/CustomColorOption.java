package app.ui.color;

/**
 * The custom entry of the colour picker (a background image); all of them are equal.
 */
public class CustomColorOption implements ColorItem {

    public CustomColorOption() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomColorOption;
    }

    @Override
    public int hashCode() {
        return CustomColorOption.class.hashCode();
    }
}
