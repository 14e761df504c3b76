/*
 * Callbacks of the main screen; durationAndDistance receives the travel statistics that
 * MainPresenterImpl fetches.
 */
package com.ralredex.ebike.mvp.mainactivity;

import com.ralredex.ebike.bean.data.TravelStatisticsInfo;
import com.ralredex.ebike.mvp.MvpView;

public interface MainView extends MvpView {
    void initContent();

    void initMenu();

    void durationAndDistance(TravelStatisticsInfo travelStatisticsInfo);
}
