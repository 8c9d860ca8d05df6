package lib.scanner;

/**
 * A point of interest found in a camera frame, in the frame's pixels.
 */
public class ResultPoint extends com.google.zxing.ResultPoint {

    public ResultPoint(float x, float y) {
        super(x, y);
    }
}
