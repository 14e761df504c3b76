package io.privonor.sdk

/** An SDK event handed to the app's [PlaytimeEventListener]: its name and when it was delivered. */
data class PlaytimeEvent(val name: String, val timestamp: Long)

/** Receives the SDK events that the app asked to hear. */
fun interface PlaytimeEventListener {
    fun onReceive(event: PlaytimeEvent)
}
