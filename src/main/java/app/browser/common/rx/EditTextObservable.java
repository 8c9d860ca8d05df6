package app.browser.common.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * The text of an EditText as a stream.
 */
public class EditTextObservable {

    /**
     * Emits the current text on subscribe, then the text after every change, on the main
     * thread (a subscription made on another thread, e.g. through subscribeOn, is moved to the
     * main thread); the watcher is removed when the subscription is disposed.
     */
    public static Observable<CharSequence> textChanges(EditText view) {
        return Observable.<CharSequence>create(emitter -> {
            MainThreadDisposable.verifyMainThread();
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.removeTextChangedListener(watcher);
                }
            });
            emitter.onNext(view.getText());
            view.addTextChangedListener(watcher);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
