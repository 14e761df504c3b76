/*
 * Holds one process-wide boolean flag, false until setFlag changes it.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

object MainFlagHolder {
    private var flag = false

    fun getFlag(): Boolean {
        return flag
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }
}
