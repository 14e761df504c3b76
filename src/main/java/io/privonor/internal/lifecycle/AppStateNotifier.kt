package io.privonor.internal.lifecycle

/** Tells whether the host app is in the foreground, and who wants to hear when that changes. */
interface AppStateNotifier {
    val state: AppState

    fun onStateChange(listener: (state: AppState) -> Unit)
}
