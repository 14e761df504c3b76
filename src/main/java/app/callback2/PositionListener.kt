/*
 * Callback reporting that an item position was selected or removed.
 */
package app.callback2

interface PositionListener {
    fun onItemSelected(position: Int)
    fun onItemRemoved(pos: Int)
}
