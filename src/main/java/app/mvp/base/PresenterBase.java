/*
 * Holds one view and the Context that view returned when it was attached; the constructor sets
 * both, and detachView clears both together.
 */
package app.mvp.base;

import android.content.Context;

public abstract class PresenterBase<V extends MvpView> {
    public V view;
    public Context context;

    public PresenterBase(V view) {
        attachView(view);
    }

    /**
     * A null view throws NullPointerException here, because getContext is called on it.
     */
    public void attachView(V view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void detachView() {
        this.view = null;
        this.context = null;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public Context getmContext() {
        return context;
    }

    /**
     * True only between attachView and detachView; asynchronous callbacks check this before they
     * touch the view.
     */
    public boolean isViewAttached() {
        return view != null && context != null;
    }
}
