/*
 * Callback for choosing a route by id, dismissing, or refreshing.
 */
package app.callback2

interface RouteListener {
    fun onRouteSelected(routeId: Int)
    fun onDismiss()
    fun onRefresh()
}
