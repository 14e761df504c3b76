package coffeeshop

import app.mvp.base.MvpView
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean

/**
 * The staff member's store page (CoffeeShopActivity) as CoffeeShopPresenter drives it.
 */
interface CoffeeShopView : MvpView {
    fun showShopInfo(coffeeShopInfoBean: CoffeeShopInfoBean?)
    fun onLoadError()
}
