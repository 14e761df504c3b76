/*
 * Navigation action that adds a NavigationType and key-value extras. ActionHandler turns the value
 * and kvPair into a screen intent, a deep link or a landing-page URL.
 */
package com.moengage.cards.core.model.action

import com.moengage.cards.core.model.enums.ActionType
import com.moengage.cards.core.model.enums.NavigationType

class NavigationAction(
    override val actionType: ActionType,
    override val value: String,
    val navigationType: NavigationType,
    val kvPair: Map<String, Any>
) : Action(actionType, value) {
    override fun toString(): String {
        return "NavigationAction(actionType=$actionType, value='$value', navigationType=$navigationType, kvPair=$kvPair)"
    }
}
