package com.ralredex.ebike.network.securenet

object NativeKeyProvider {

    init {
        System.loadLibrary("securenet_sx")
    }

    private external fun nativeGetDecodeKey(): String

    private external fun nativeGetEncodeKey(): String

    /**
     * Read from native code once, on first access, then cached.
     */
    val decodeKey: String by lazy { nativeGetDecodeKey() }

    val encodeKey: String by lazy { nativeGetEncodeKey() }

}
