/*
 * Logging sink that receives the message as an unevaluated lambda.
 */
package com.moengage.condition.evaluator

interface Logger {
    fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String)
}
