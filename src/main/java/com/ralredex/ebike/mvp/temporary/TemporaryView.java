/*
 * Callbacks the trip presenter uses: success, failure and a network-unavailable signal for the
 * detail load, plus success and failure for polling.
 */
package com.ralredex.ebike.mvp.temporary;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.mvp.MvpView;

public interface TemporaryView extends MvpView {

    void getDetailSuccess(SpecifiedTripInfo tripInfo);

    void getDetailFail();

    void againGetDetail();

    void loopSuccess(SpecifiedTripInfo tripInfo);

    void loopFail();

}
