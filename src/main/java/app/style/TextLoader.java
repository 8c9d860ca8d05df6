package app.style;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Sets long text on an EditText without holding up the frame in progress: the text is copied
 * into an Editable on a worker thread and set on the main thread, then onDone runs.
 */
public final class TextLoader {

    private TextLoader() {
    }

    public static void setText(EditText view, String text, Runnable onDone) {
        final WeakReference<EditText> ref = new WeakReference<>(view);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Editable editable = Editable.Factory.getInstance().newEditable(text == null ? "" : text);
            main.post(() -> {
                EditText target = ref.get();
                if (target != null) {
                    target.setText(editable);
                }
                if (onDone != null) {
                    onDone.run();
                }
            });
        }, "TextLoader").start();
    }
}
