/*
 * Presenter for EmptyView that only attaches the view, adding no behavior.
 */
package com.ralredex.ebike.mvp;

public class EmptyPresenterImpl extends MvpPresenter<EmptyView> {
    public EmptyPresenterImpl(EmptyView view) {
        super(view);
    }

}
