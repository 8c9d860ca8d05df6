/*
 * Builds AutoDispose converters that end a stream either with an androidx Lifecycle or with a
 * ScopeProvider. For a lifecycle, LifecycleScope gives AutoDispose three things: the current
 * event, a live stream of later events, and the table that maps the event a subscription starts in
 * to the event that ends it. Every other static entry point is an alias that delegates to one of
 * the two bind overloads.
 */
package app.browser.common.rx;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;
import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;
import autodispose2.lifecycle.LifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;

/**
 * AutoDispose converters for {@code Single/Maybe/Observable/Flowable.to(...)}: bound to a
 * LifecycleOwner, a stream is disposed at the event that matches the one it was subscribed in
 * (created → destroy, started → stop, resumed → pause); bound to a scope (a view model), when
 * the scope ends.
 */
public class AutoDisposeUtils {

    public static <T> AutoDisposeConverter<T> bind(LifecycleOwner owner) {
        // A new LifecycleScope is made per call, and it reads the state when AutoDispose asks for
        // the scope. Example: subscribed while RESUMED, peekLifecycle gives ON_RESUME,
        // CORRESPONDING maps it to ON_PAUSE, and the stream is disposed when ON_PAUSE arrives.
        return AutoDispose.autoDisposable(new LifecycleScope(owner.getLifecycle()));
    }

    public static <T> AutoDisposeConverter<T> bind(ScopeProvider scope) {
        return AutoDispose.autoDisposable(scope);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(ScopeProvider scope) {
        return bind(scope);
    }

    public static <T> AutoDisposeConverter<T> autoDisposable(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> autoDisposable(ScopeProvider scope) {
        return bind(scope);
    }

    public static <T> AutoDisposeConverter<T> bindTo(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> forLifecycle(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> from(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> scope(LifecycleOwner owner) {
        return bind(owner);
    }

    public static <T> AutoDisposeConverter<T> scopeFor(LifecycleOwner owner) {
        return bind(owner);
    }

    /** The scope of an androidx {@link Lifecycle}. */
    static final class LifecycleScope implements LifecycleScopeProvider<Lifecycle.Event> {

        /**
         * ON_PAUSE and ON_STOP also map on, so a stream started while pausing or stopping still
         * ends at the next teardown event. ON_DESTROY and ON_ANY fall to the default, and the
         * thrown LifecycleEndedException tells AutoDispose the lifecycle is already over.
         */
        private static final CorrespondingEventsFunction<Lifecycle.Event> CORRESPONDING = event -> {
            switch (event) {
                case ON_CREATE:
                    return Lifecycle.Event.ON_DESTROY;
                case ON_START:
                    return Lifecycle.Event.ON_STOP;
                case ON_RESUME:
                    return Lifecycle.Event.ON_PAUSE;
                case ON_PAUSE:
                    return Lifecycle.Event.ON_STOP;
                case ON_STOP:
                    return Lifecycle.Event.ON_DESTROY;
                default:
                    throw new LifecycleEndedException("Lifecycle has ended: " + event);
            }
        };

        private final Lifecycle lifecycle;

        LifecycleScope(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * Emits the current event first, then each event the lifecycle moves through. The
         * events replayed while the observer is added are the past, so they are left out.
         */
        @Override
        public Observable<Lifecycle.Event> lifecycle() {
            return Observable.create(emitter -> {
                // The current event goes out first, before the observer exists, so the consumer
                // has a starting value even if the lifecycle never moves again.
                emitter.onNext(peekLifecycle());
                // A one-element array is used because the lambda can only capture effectively
                // final locals. addObserver replays the events up to the current state
                // synchronously, and while the flag is true they are dropped, since the first
                // onNext already stood for them.
                boolean[] adding = {true};
                LifecycleEventObserver observer = (source, event) -> {
                    if (!adding[0]) {
                        emitter.onNext(event);
                    }
                };
                lifecycle.addObserver(observer);
                adding[0] = false;
                // LifecycleRegistry accepts removeObserver only on the main thread, so a disposal
                // on another thread posts the removal to the main looper.
                emitter.setCancellable(() -> {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        lifecycle.removeObserver(observer);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> lifecycle.removeObserver(observer));
                    }
                });
            });
        }

        @Override
        public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
            return CORRESPONDING;
        }

        /** The last event the current state implies (not yet created counts as created). */
        @Override
        public Lifecycle.Event peekLifecycle() {
            // INITIALIZED counts as ON_CREATE, so a stream subscribed before onCreate ends at
            // ON_DESTROY. DESTROYED falls to ON_DESTROY, for which CORRESPONDING throws.
            switch (lifecycle.getCurrentState()) {
                case INITIALIZED:
                case CREATED:
                    return Lifecycle.Event.ON_CREATE;
                case STARTED:
                    return Lifecycle.Event.ON_START;
                case RESUMED:
                    return Lifecycle.Event.ON_RESUME;
                default:
                    return Lifecycle.Event.ON_DESTROY;
            }
        }
    }
}
