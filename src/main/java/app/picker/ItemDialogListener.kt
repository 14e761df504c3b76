/*
 * Callback for an item dialog: the chosen item as a Long time, or cancellation.
 */
package app.picker

interface ItemDialogListener {
    fun onItemSelected(time: Long)
    fun onDialogCancelled()
}
