package io.privonor.foundation

/** Gives the cipher that log lines are encrypted with; null while software logging is off. */
internal typealias LogEncryptorProvider = () -> AesGcmCipher?
