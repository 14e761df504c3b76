/*
 * Receives the current DisplaySize when display size changes or reverts.
 */
package app.display

import app.session.DisplaySize

interface DisplaySizeListener {
    fun onDisplaySizeChanged(currentDisplaySize: DisplaySize)
    fun onDisplaySizeRestored(currentDisplaySize: DisplaySize)
}
