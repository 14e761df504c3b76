/*
 * Pairs a UserStateType with the AsyncPayload flag and its data map, and prints all three for
 * logging.
 */
package app.state

import app.datamap.DataMapBuilder
import app.notifier.AsyncPayload

class UserStateData(val state: UserStateType, shouldHandleAsync: Boolean, data: DataMapBuilder) :
    AsyncPayload(shouldHandleAsync, data) {

    override fun toString(): String {
        return "UserStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}
