package app.location2

/**
 * The host screen's socket session: TcpLifecycle opens it for a device id while the host screen
 * lives, and the host's teardown disconnects it.
 */
class TcpClient private constructor() {

    @Volatile
    var deviceId: String? = null
        private set

    val isConnected: Boolean get() = deviceId != null

    fun connect(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun disconnect() {
        deviceId = null
    }

    companion object {
        private val INSTANCE = TcpClient()

        @JvmStatic
        fun getInstance(): TcpClient = INSTANCE
    }
}
