/*
 * Base card action pairing an ActionType with a string value, both printed for logging.
 */
package com.moengage.cards.core.model.action

import com.moengage.cards.core.model.enums.ActionType

open class Action(
    open val actionType: ActionType, open val value: String
) {
    override fun toString(): String {
        return "Action(actionType=$actionType, value='$value')"
    }
}
