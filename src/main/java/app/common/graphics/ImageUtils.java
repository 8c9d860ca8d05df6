package app.common.graphics;

/** Colours for items without a picture. */
public class ImageUtils {
    private static final int[] COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};

    /** The same key always gives the same colour; null gives the first. */
    public static int getColor(String key) {
        if (key == null) {
            return COLORS[0];
        }
        return COLORS[Math.floorMod(key.hashCode(), COLORS.length)];
    }
}
