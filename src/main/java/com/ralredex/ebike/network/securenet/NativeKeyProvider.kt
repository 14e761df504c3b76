package com.ralredex.ebike.network.securenet

object NativeKeyProvider {

    /**
     * The native library securenet_sx is not shipped with this build. When it can't be loaded the
     * two keys are read from the settings (Java system properties) ebike.securenet.decodeKey and
     * ebike.securenet.encodeKey, which the gateway the app talks to publishes (the stand-in
     * server in stubs/server sets them when it starts).
     */
    private val nativeLoaded: Boolean = try {
        System.loadLibrary("securenet_sx")
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }

    private external fun nativeGetDecodeKey(): String

    private external fun nativeGetEncodeKey(): String

    /**
     * Read from native code (or the setting) once, on first access, then cached.
     */
    val decodeKey: String by lazy {
        if (nativeLoaded) nativeGetDecodeKey() else System.getProperty("ebike.securenet.decodeKey", "")
    }

    val encodeKey: String by lazy {
        if (nativeLoaded) nativeGetEncodeKey() else System.getProperty("ebike.securenet.encodeKey", "")
    }

}
