/*
 * Base presenter that holds its view and the view's context: attachView takes both from a non-null
 * view, detachView clears both, and isAttach reports whether both are still set.
 */
package com.ralredex.ebike.mvp;

import android.content.Context;

public abstract class MvpPresenter<V extends MvpView> {
    public V view;
    public Context context;

    public MvpPresenter(V view) {
        this.attachView(view);
    }

    public void attachView(V view){
        this.view = view;
        context = this.view.getContext();
    }

    public void detachView(){
        view = null;
        context = null;
    }

    public V getBaseView(){
        return view;
    }

    public Context getmContext() {
        return context;
    }

    public boolean isAttach(){
        return view != null && context != null;
    }

}
