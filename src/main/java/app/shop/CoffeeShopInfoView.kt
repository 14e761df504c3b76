/*
 * Outcome callbacks for a store info edit, added to MvpView's own.
 */
package app.shop

import app.mvp.base.MvpView

interface CoffeeShopInfoView : MvpView {
    /**
     * 修改成功
     *
     */
    fun onModifySucceeded()

    /**
     * 修改失败
     */
    fun onModifyFailed()
}
