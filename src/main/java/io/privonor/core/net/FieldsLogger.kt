/*
 * A logger context that carries a fixed set of key-value fields. The constructor copies the given
 * fields and takes the writer from the parent context. Errors are written through that writer with
 * the fields attached.
 */
package io.privonor.core.net

internal class FieldsLogger(ctx: LoggerContext, loggerFields: LoggerFields) : LoggerContext {
	private val logger: LogWriter
	private val fields: LoggerFields

	init {
		this.fields = LoggerFields(loggerFields)
		this.logger = ctx.getLogger()
	}

	override fun logError(tag: String, message: String) {
		this.logger.write(tag, message, null, LogLevel.ERROR, this.fields.fields)
	}

	override fun getLogger(): LogWriter {
		return this.logger
	}

	/**
	 * The existing fields are added first and the new ones after them. The new context shares this
	 * writer, and this instance's fields are left unchanged.
	 */
	override fun withFields(loggerFields: LoggerFields): FieldsLogger {
		val result = LoggerFields()
		for (e in this.fields.fields.entries) {
			result.addField(e.key as String?, e.value as String?)
		}
		for (e in loggerFields.fields.entries) {
			result.addField(e.key as String?, e.value as String?)
		}
		return FieldsLogger(this.logger, result)
	}
}
