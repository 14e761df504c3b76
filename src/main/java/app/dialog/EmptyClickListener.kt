/*
 * Throttled click listener whose handler does nothing, so a view swallows clicks.
 */
package app.dialog

import app.clicks.ThrottledClickListener

class EmptyClickListener : ThrottledClickListener() {
    override fun onThrottledClick() {
    }
}
