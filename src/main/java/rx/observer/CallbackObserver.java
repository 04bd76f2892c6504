/*
 * Turns four callbacks into an RxJava Observer that is also its own Disposable. As an
 * AtomicReference, the object holds the upstream Disposable. The DISPOSED marker in that slot
 * stops further deliveries after an error, a completion or dispose(). Items go to the success
 * consumer, and errors from upstream or from a throwing callback go to the error consumer.
 * Completion runs the action, and failures inside the error or completion callbacks go to
 * RxJavaPlugins.onError.
 */
package rx.observer;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

public final class CallbackObserver extends AtomicReference<Disposable> implements Observer, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;

    final Consumer onSuccessAction;
    final Consumer onErrorAction;
    final Action onCompleteAction;
    final Consumer onSubscribeAction;

    public CallbackObserver(Consumer onSuccess, Consumer onError, Action action,Consumer onSubscribe) {
        this.onSuccessAction = onSuccess;
        this.onErrorAction = onError;
        this.onCompleteAction = action;
        this.onSubscribeAction = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // setOnce stores the upstream only while the slot is empty; otherwise the subscribe
        // callback is skipped.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.dispose();
                handleError(ex);
            }
        }
    }

    @Override
    public void onNext(Object value) {
        if (!isDisposed()) {
            try {
                onSuccessAction.accept(value);
            } catch (Throwable ex) {
                // A throwing item consumer cancels upstream and is turned into an error. After
                // that isDisposed is true and later items are dropped.
                Exceptions.throwIfFatal(ex);
                get().dispose();
                handleError(ex);
            }
        }
    }

    public void handleError(Throwable ex) {
        if (!isDisposed()) {
            // The slot is marked disposed before the error consumer runs, so a second error or a
            // later completion is ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAction.accept(ex);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                // The original error and the one the consumer threw are kept together in a
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(ex, inner));
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        handleError(t);
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
