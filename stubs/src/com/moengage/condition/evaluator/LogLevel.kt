// The engagement SDK's condition-evaluator log levels, absent from the tree (LogDispatcher and Logger name them).
package com.moengage.condition.evaluator

enum class LogLevel { NO_LOG, ERROR, WARN, INFO, DEBUG, VERBOSE }
