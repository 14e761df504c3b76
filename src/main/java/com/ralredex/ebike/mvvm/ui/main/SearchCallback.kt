/*
 * Single-method listener notified when a clear action is clicked.
 */
package com.ralredex.ebike.mvvm.ui.main

interface SearchCallback {
    fun onClickClear()
}
