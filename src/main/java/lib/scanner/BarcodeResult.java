/*
 * Wraps a ZXing Result and exposes only its decoded text.
 */
package lib.scanner;

import com.google.zxing.Result;

/**
 * A decoded code.
 */
public class BarcodeResult {
    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return result.getText();
    }
}
