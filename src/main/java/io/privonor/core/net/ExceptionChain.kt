/*
 * Turns a throwable and its chain of causes into JSON. The constructor records one ExceptionValue
 * per throwable, outermost first, and toJson writes them as an array under "values".
 */
package io.privonor.core.net

import org.json.JSONObject
import java.util.ArrayDeque
import java.util.HashSet

internal class ExceptionChain(t: Throwable) : JsonSerializable {
	@JvmField
	val exceptions: ArrayDeque<ExceptionValue> = ArrayDeque()

	init {
		val visitedExceptions = HashSet<Throwable>()
		var currentException: Throwable? = t
		// The visited set ends the walk at the first repeated throwable, so a cause chain that
		// loops back on itself still ends.
		while (currentException != null && !visitedExceptions.contains(currentException)) {
			this.exceptions.add(ExceptionValue(currentException))
			visitedExceptions.add(currentException)
			currentException = currentException.cause
		}
	}

	override fun toJson(): JSONObject {
		return JSONObject().put("values", JsonConverter.toJsonArray(this.exceptions))
	}
}
