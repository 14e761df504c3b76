/*
 * Delivers a BleStringEncoder token, expected on the main thread.
 */
package app.permission2

import androidx.annotation.MainThread
import app.token.BleStringEncoder

/**
 * 获取令牌回调
 */
interface TokenCallback {
    @MainThread
    fun onTokenReceived(token: BleStringEncoder)
}
