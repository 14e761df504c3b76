/*
 * Callback that StateNotifier invokes with each UserStateData; it may throw JSONException.
 */
package app.state

import org.json.JSONException

interface StateObserver {
    @Throws(JSONException::class)
    fun onStateChanged(data: UserStateData)
}
