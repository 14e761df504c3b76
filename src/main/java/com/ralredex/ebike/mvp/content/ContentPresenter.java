/*
 * Declares the actions a content screen can ask of its presenter.
 */
package com.ralredex.ebike.mvp.content;

public interface ContentPresenter {
    void getMarkInfo(String lockId);

    void openCloseLight(long tripId, int type, boolean state);

    void onDestory();
}
