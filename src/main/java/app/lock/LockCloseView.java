/*
 * Callbacks the lock-closing presenter uses to drive its screen: loading, lock details, errors and
 * the end of a lock command. Implementations must also be a LifecycleOwner, because
 * LockClosePresenter casts the view to one when subscribing.
 */
package app.lock;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface LockCloseView extends MvpView {

    /**
     * Called by sendLockCloseRequest before posting; the presenter passes an empty tip.
     */
    void showLoading(String tip);

    void showParkingMarkerGuide(ParkingMarkerGuideInfo data);

    void showParkAreas(List<ParkAreaInfo> data);

    void showNearbyLocks(List<NearLockInfo> data);

    /**
     * 显示锁信息
     *
     * @param data
     */
    void showLockInfo(LockInfo data);

    /**
     * 显示数据加载失败
     */
    void showFetchError();

    /**
     * 显示错误信息
     */
    void showErrorMessage(String message);

    void showUnavailable();

    /**
     * 锁指令请求结束后回调
     */
    void onLockClosed();

    void showEmptyState();

}
