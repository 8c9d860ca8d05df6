package lib.scanner;

/**
 * The size in px of the scanning frame shown over the camera preview.
 */
public class FramingRectSize {
    public final int width;
    public final int height;

    public FramingRectSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
