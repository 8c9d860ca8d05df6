package lib.scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the readers of a scanner for a set of formats, given as a bit mask of BarcodeFormat
 * ordinals (bit 11 is QR_CODE, bit 2 CODE_39, so 2052 reads those two).
 */
public class DecoderFactory {
    private final int formatMask;

    public DecoderFactory(int formatMask) {
        this.formatMask = formatMask;
    }

    public MultiFormatReader createReader() {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (BarcodeFormat format : BarcodeFormat.values()) {
            if (format.ordinal() < 32 && (formatMask & (1 << format.ordinal())) != 0) {
                formats.add(format);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }
}
