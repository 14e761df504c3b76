/*
 * Adapts a Reactive Streams Subscription to Disposable. A null reference means disposed, so
 * cancel() runs on at most one thread, at most once.
 */
package rx.disposables;

import org.reactivestreams.Subscription;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionDisposable extends AtomicReference<Subscription> implements Disposable {
    private static final long serialVersionUID = 5718521705281392066L;

    public SubscriptionDisposable(Subscription subscription) {
        super(subscription);
    }

    @Override
    public void dispose() {
        Subscription s;
        // The plain get() first skips the atomic write when already disposed; getAndSet(null) then
        // decides the single winner of a race.
        if (get() != null && (s = getAndSet(null)) != null) {
            try {
                s.cancel();
            } catch (Exception ex) {
                // Fatal errors are rethrown. Others go to RxJavaPlugins.onError instead of the caller.
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // An instance built with a null subscription reports itself disposed from the start.
        return get() == null;
    }
}
