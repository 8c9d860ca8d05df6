package h.a.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Robolectric has no PDF engine (the framework's renderer fails in its native part), so every
 * document handed to it is refused as an unreadable one; {@code documents} counts them.
 * Set for all tests in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowNoPdfRenderer {
    public static int documents;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        documents++;
        throw new IOException("no PDF engine");
    }
}
