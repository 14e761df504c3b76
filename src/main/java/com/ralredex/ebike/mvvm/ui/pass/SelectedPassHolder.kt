/*
 * Holds one shared selected pass; setSelectedPass writes the buy-for-other flag onto the pass
 * before storing it, and clear drops it.
 */
package com.ralredex.ebike.mvvm.ui.pass

import com.ralredex.ebike.bean.data.PassInfo

object SelectedPassHolder {
    var selectedPass: PassInfo? = null
        private set

    fun clear() {
        selectedPass = null
    }

    fun setSelectedPass(selectedPass: PassInfo?, isBuyPassForOther: Boolean) {
        selectedPass?.let {
            selectedPass.sxPayForOthers = isBuyPassForOther
        }
        this.selectedPass = selectedPass
    }
}
