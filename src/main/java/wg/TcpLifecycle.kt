package wg

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.location2.TcpClient

/** Ties TcpClient's session to a screen: connected with the device id, dropped when the screen is destroyed. */
class TcpLifecycle private constructor() {

    fun bind(owner: LifecycleOwner, deviceId: String?) {
        TcpClient.getInstance().connect(deviceId)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                TcpClient.getInstance().disconnect()
            }
        })
    }

    companion object {
        private val INSTANCE = TcpLifecycle()

        @JvmStatic
        fun getInstance(): TcpLifecycle = INSTANCE
    }
}
