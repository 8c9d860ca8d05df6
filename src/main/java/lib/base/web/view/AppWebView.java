package lib.base.web.view;

import android.content.ClipDescription;
import android.content.Context;
import android.os.LocaleList;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The browser's WebView. Page features the settings switch on and off:
 * {@link #FEATURE_FILE_DRAG} (files dropped onto the page), {@link #FEATURE_IMAGE_DRAG} (images
 * dropped onto the page), {@link #FEATURE_TEXT_SELECTION} (long-press text selection) and
 * {@link #FEATURE_PART_LAYOUT} (drawing on its own layer, so a page redraws in parts); and the
 * languages sent as {@code Accept-Language} with the pages it loads.
 */
public class AppWebView extends WebView {

    public static final int FEATURE_FILE_DRAG = 1;
    public static final int FEATURE_IMAGE_DRAG = 2;
    public static final int FEATURE_TEXT_SELECTION = 4;
    public static final int FEATURE_PART_LAYOUT = 8;

    private int features = FEATURE_FILE_DRAG | FEATURE_IMAGE_DRAG | FEATURE_TEXT_SELECTION;
    private String acceptLanguage;

    public AppWebView(Context context) {
        super(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableFeature(int feature) {
        features |= feature;
        applyFeatures();
    }

    public void disableFeature(int feature) {
        features &= ~feature;
        applyFeatures();
    }

    private void applyFeatures() {
        setLongClickable((features & FEATURE_TEXT_SELECTION) != 0);
        setLayerType((features & FEATURE_PART_LAYOUT) != 0 ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Drops onto the page are taken only while the matching drag feature is on. */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            ClipDescription description = event.getClipDescription();
            boolean image = description != null && description.hasMimeType("image/*");
            if ((features & (image ? FEATURE_IMAGE_DRAG : FEATURE_FILE_DRAG)) == 0) {
                return false;
            }
        }
        return super.onDragEvent(event);
    }

    /** The languages to ask pages for, in order; null sends the WebView's own header. */
    public void setAcceptLanguageLocales(LocaleList locales) {
        acceptLanguage = locales == null || locales.isEmpty() ? null : locales.toLanguageTags();
    }

    @Override
    public void loadUrl(String url) {
        if (acceptLanguage == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, Collections.singletonMap("Accept-Language", acceptLanguage));
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (acceptLanguage != null && !additionalHttpHeaders.containsKey("Accept-Language")) {
            Map<String, String> headers = new HashMap<>(additionalHttpHeaders);
            headers.put("Accept-Language", acceptLanguage);
            additionalHttpHeaders = headers;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }
}
