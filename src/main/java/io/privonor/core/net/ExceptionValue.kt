/*
 * Describes one throwable for JSON. The runtime class name is split into a package part and a
 * simple name, and the message and a StackTraceJson built from the throwable are kept alongside.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class ExceptionValue(throwable: Throwable) : JsonSerializable {
	@JvmField
	val module: String
	@JvmField
	val type: String
	@JvmField
	val value: String?
	@JvmField
	val stacktrace: StackTraceJson

	init {
		val fullName = throwable.javaClass.name
		val parts = Regex("\\.").split(fullName, 0)
		// Trailing empty segments are dropped. For example, "com.example.MyError" gives module
		// "com.example" and type "MyError", while a class in the default package gives an empty
		// module.
		val lastNonEmptyIndex: Int = parts.indexOfLast { it.isNotEmpty() }
		val nonEmptyParts = if (lastNonEmptyIndex >= 0) parts.take(lastNonEmptyIndex + 1) else emptyList()

		val className = nonEmptyParts.last()
		val moduleBuilder = java.lang.StringBuilder()
		for (i in 0 until nonEmptyParts.size - 1) {
			if (i > 0) {
				moduleBuilder.append('.')
			}
			moduleBuilder.append(nonEmptyParts[i])
		}

		this.module = moduleBuilder.toString()
		this.type = className
		this.value = throwable.message
		this.stacktrace = StackTraceJson(throwable)
	}

	override fun toJson(): JSONObject {
		val json = JSONObject()
			.put("type", this.type)
			.put("value", this.value)
			.put("stacktrace", this.stacktrace.toJson())
		// An empty module is left out of the JSON rather than written as an empty string.
		if (this.module.isNotEmpty()) {
			json.put("module", this.module)
		}
		return json
	}
}
