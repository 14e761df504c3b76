package io.privonor.sdk

/** What [Playtime.getStatus] reports: whether the SDK is initialised, and what it found. */
data class PlaytimeStatus(val isInitialized: Boolean, val details: Details) {
    data class Details(val campaignsAvailable: Boolean, val catalogUrl: String? = null)
}
