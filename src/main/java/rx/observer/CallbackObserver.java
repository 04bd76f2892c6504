package rx.observer;

import java.util.concurrent.atomic.AtomicReference;

import streams.ValueObserver;

import exceptions.CombinedException;
import exceptions.FatalErrors;

import functions.CompletionAction;
import functions.ValueConsumer;

import state.DisposableState;

import hooks.ErrorHooks;

import disposables.DisposableResource;

/**
 * The referenced resource is the upstream subscription. Holding the DISPOSED marker means
 * terminated or cancelled, and every later event is then ignored.
 */
public final class CallbackObserver extends AtomicReference<DisposableResource> implements ValueObserver, DisposableResource {
    private static final long serialVersionUID = -7251123623727029452L;

    final ValueConsumer onSuccessAction;
    final ValueConsumer onErrorAction;
    final CompletionAction onCompleteAction;
    final ValueConsumer onSubscribeAction;

    public CallbackObserver(ValueConsumer onSuccess, ValueConsumer onError, CompletionAction action,ValueConsumer onSubscribe) {
        this.onSuccessAction = onSuccess;
        this.onErrorAction = onError;
        this.onCompleteAction = action;
        this.onSubscribeAction = onSubscribe;
    }

    @Override
    public void onSubscribe(DisposableResource s) {
        // setOnce accepts only the first resource, so a repeated onSubscribe skips the callback.
        if (DisposableState.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                // Fatal errors are rethrown instead of being routed to the error callback.
                FatalErrors.throwIfFatal(ex);
                // Upstream is disposed before the error is reported, so no further values arrive.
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
                FatalErrors.throwIfFatal(ex);
                get().dispose();
                handleError(ex);
            }
        }
    }

    public void handleError(Throwable ex) {
        if (!isDisposed()) {
            // Marked disposed before calling onError, so onNext calls made later are dropped.
            lazySet(DisposableState.DISPOSED);
            try {
                onErrorAction.accept(ex);
            } catch (Throwable inner) {
                FatalErrors.throwIfFatal(inner);
                // A failure inside the error callback goes to the global hook, combined with the
                // original error.
                ErrorHooks.onError(new CombinedException(ex, inner));
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableState.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableState.dispose(this);
    }
}
