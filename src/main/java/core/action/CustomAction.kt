/*
 * An action carrying arbitrary string-keyed values. Its toString shows only those pairs, not the
 * type.
 */
package core.action

import app.action.ActionType

class CustomAction(action: ActionType, @JvmField val keyValuePairs: Map<String, Any>):Action(action){
    override fun toString(): String {
        return "CustomAction(keyValuePairs=$keyValuePairs)"
    }
}
