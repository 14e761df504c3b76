package app.dialog

import app.clicks.ThrottledClickListener

/**
 * Consumes a click without acting; attaching it makes the view clickable.
 */
class OutAreaNoopClickListener : ThrottledClickListener() {
    override fun onThrottledClick() {
        // Intentionally empty; the click is only consumed
    }
}
