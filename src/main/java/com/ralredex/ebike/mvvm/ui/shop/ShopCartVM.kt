/*
 * Fetches two shop counters: the cart item count and the number of orders awaiting payment, each
 * sent with a token-only header. Each fetch is guarded by its own AtomicBoolean. compareAndSet
 * lets a call start only when no request of that kind is in flight, and finallyBlock clears the
 * flag so the next call can run. A call made while one is pending is dropped, not queued.
 */
package com.ralredex.ebike.mvvm.ui.shop

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.shop.CartCountBean
import com.ralredex.ebike.bean.data.shop.PendingCountBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap
import com.ralredex.ebike.mvvm.repository.DataRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.concurrent.atomic.AtomicBoolean

class ShopCartVM : BaseViewModel() {

    var cartCountInfo = MutableResult<Int>()
    val countFlag = AtomicBoolean(false)

    var pendingCount = MutableResult<Int>()
    val pendingCountFlag = AtomicBoolean(false)

    fun getPendingCount(token: String) {
        // For example, with two quick calls the first flips false to true and launches, while the
        // second sees true and sends nothing.
        if (pendingCountFlag.compareAndSet(false, true)) {
            launchRequest(
                {
                    val requestHeadWrap: MutableMap<String, Any> =
                        RequestHeadWrap.onlyTokenHead(token)
                    val resultVo: ResultDataVo<PendingCountBean> =
                        DataRepository.getPendingCount(requestHeadWrap)
                    handleResponseData(response = resultVo, successBlock = { pageVo ->
                        pageVo.data?.let {
                            pendingCount.value = it.toBePaidOrderCount
                        }
                    })
                }, finallyBlock = {
                    pendingCountFlag.set(false)
                })
        }
    }

    fun getCartCount(token: String) {
        if (countFlag.compareAndSet(false, true))
            launchRequest(
                {
                    val requestHeadWrap: MutableMap<String, Any> =
                        RequestHeadWrap.onlyTokenHead(token)
                    val resultVo: ResultDataVo<CartCountBean> =
                        DataRepository.getCartCount(requestHeadWrap)
                    handleResponseData(response = resultVo, successBlock = { pageVo ->
                        pageVo.data?.let {
                            cartCountInfo.value = it.cartCount
                        }
                    })
                }, finallyBlock = {
                    countFlag.set(false)
                })
    }
}
