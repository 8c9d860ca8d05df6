package mark.via.common.rx;

import androidx.lifecycle.ViewModel;

import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.subjects.CompletableSubject;

/**
 * A ViewModel that is its own AutoDispose scope: streams bound to it are disposed when it is
 * cleared.
 */
public abstract class AutoDisposeViewModel extends ViewModel implements ScopeProvider {

    private final CompletableSubject cleared = CompletableSubject.create();

    @Override
    public CompletableSource requestScope() {
        return cleared;
    }

    @Override
    protected void onCleared() {
        cleared.onComplete();
        super.onCleared();
    }
}
