/*
 * Open carrier pairing a DataMapBuilder with a flag for asynchronous handling.
 */
package app.notifier

import app.datamap.DataMapBuilder

open class AsyncPayload(val shouldHandleAsync: Boolean, val data: DataMapBuilder)
