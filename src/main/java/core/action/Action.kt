/*
 * Base type that pairs every action with the ActionType classifying it.
 */
package core.action

import app.action.ActionType

abstract class Action(@JvmField val actionType: ActionType) {

    override fun toString(): String {
        return "Action(actionType=$actionType)"
    }
}
