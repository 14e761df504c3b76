/*
 * Base RxJava observer that passes each emitted item to onSuccess, and logs each error before
 * passing it to handleError.
 */
package app.net;

import app.util5.Logger;

import io.reactivex.observers.ResourceObserver;

public abstract class ResultObserver<T> extends ResourceObserver<T> {

    public abstract void onSuccess(T t);

    public abstract void handleError(Throwable t);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError("request", "onError--->" + e.getMessage(), e);
        handleError(e);
        // Called by hand so that a failure still ends in onComplete.
        onComplete();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }
}
