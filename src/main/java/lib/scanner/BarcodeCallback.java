package lib.scanner;

import java.util.List;

/**
 * Hears a scanner: each decoded code, and the points a frame suggested without a code.
 */
public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void foundPossibleResultPoints(List<ResultPoint> points);
}
