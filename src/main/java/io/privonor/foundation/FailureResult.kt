package io.privonor.foundation

/** A failed send of logs or metrics, wrapping the error that ended it (logged as its cause). */
class FailureResult(val error: Exception) : Exception(error.message, error)
