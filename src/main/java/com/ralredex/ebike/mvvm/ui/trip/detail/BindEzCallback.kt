/*
 * Callbacks for a prompt with a rule link and a no-more-tips option.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

interface BindEzCallback {
    /**
     * 前往规则界面
     */
    fun goRule()

    /**
     * 是否要不再提示
     */
    fun noMoreTip(noTip: Boolean)
}
