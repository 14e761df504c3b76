package io.privonor.core.net

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners that hear each click registered through the rewards connect bridge. */
internal object ClickNotifierRegistry {
    val listeners = CopyOnWriteArrayList<(ClickInfo) -> Unit>()
}
