/*
 * Actions the main screen asks of its presenter, implemented by MainPresenterImpl.
 */
package com.ralredex.ebike.mvp.mainactivity;

public interface MainPresenter {
    void destory();

    void getTravelStatistics();

    void readAllMsg();
}
