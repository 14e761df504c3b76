package io.privonor.foundation

/** The success side of [PasskeyErrorGate]: the credential's JSON goes on only while the flow's debouncer is still open. */
internal class DebouncedSuccessHandler(
    private val debouncer: ActivityDebouncer,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(responseJson: String) {
        if (debouncer.dispose()) {
            callback(responseJson)
        }
    }
}
