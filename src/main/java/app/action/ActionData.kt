/*
 * Bundles an Action with the async flag and data map held by AsyncPayload, so one object reaches
 * an ActionDataHandler.
 */
package app.action

import app.notifier.AsyncPayload
import core.action.Action
import app.datamap.DataMapBuilder

internal class ActionData(
    val action: Action,
    shouldHandleAsync: Boolean,
    data: DataMapBuilder
) : AsyncPayload(shouldHandleAsync, data) {
    override fun toString(): String {
        return "ActionData(action=$action, shouldHandleSync=$shouldHandleAsync, data=$data)"
    }

}
