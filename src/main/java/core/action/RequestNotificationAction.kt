/*
 * An action carrying a request count. Its toString reports only that count, not the type.
 */
package core.action

import app.action.ActionType

class RequestNotificationAction(action: ActionType, val requestCount: Int):Action(action){
    override fun toString(): String {
        return "RequestNotificationAction(requestCount=$requestCount)"
    }
}
