/*
 * Adapts RxJava's ResourceObserver to two abstract callbacks: each item goes to onSuccess, an
 * error goes to failure, and completion is ignored.
 */
package com.ralredex.lib_net;

import io.reactivex.observers.ResourceObserver;

public abstract class BaseObserver<T> extends ResourceObserver<T> {


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onError(Throwable e) {
        failure(e);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void failure(Throwable e);
}
