package app.ui.color;

/**
 * A colour swatch. Two options are equal when their colours are, whatever their names.
 */
public class ColorOption implements ColorItem {
    private final int color;
    private final String name;

    public ColorOption(int color, String name) {
        this.color = color;
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorOption && ((ColorOption) o).color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
