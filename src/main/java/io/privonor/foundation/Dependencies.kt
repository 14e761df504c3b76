/*
 * Holds the HTTP client and an optional logger, plus a lazily built value that is initialized from
 * this object.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

internal class Dependencies(
    val joHttp: JoHttp,
    val logger: JoeLogger?
) {

    /**
     * lazy runs the initializer at the first read of value, after construction, and by default
     * does so under a lock.
     */
    internal val deferred = lazy(DependenciesInitializer(this))
}
