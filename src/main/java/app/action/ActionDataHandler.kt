/*
 * Functional interface, so a lambda over ActionData can act as handler.
 */
package app.action

internal fun interface ActionDataHandler {
    fun handle(data: ActionData)
}
