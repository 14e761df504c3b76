/*
 * Lists the screen callbacks that UnlockPresenter drives. setLoading is called with false and then
 * with true around each request. resetState follows lock-info failures, and showLoadFailed follows
 * purchase failures.
 */
package app.unlock;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import app.mvp.base.MvpView;

public interface UnlockView extends MvpView {

    /**
     * 显示车辆信息
     *
     * @param lockInfo 锁信息
     */
    void showLockInfo(LockInfo lockInfo);

    /**
     * 显示预警
     */
    void showWarning(String errorMessage);

    /**
     * 请求开始时为false，请求结束时为true
     */
    void setLoading(boolean bool);

    /**
     * Shown when the purchase request returns code 4005.
     */
    void showPrompt();

    /**
     * 交易失败页面
     */
    void showLoadFailed();

    /**
     * 重置界面状态
     */
    void resetState();

    /**
     * 显示订单信息
     */
    void showOrderInfo(CdbOrderInfo cdbOrderInfo);

    /**
     * Shown when the purchase request returns code 3003 or 4010.
     */
    void showPassPrompt();


}
