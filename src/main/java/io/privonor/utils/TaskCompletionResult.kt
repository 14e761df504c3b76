package io.privonor.utils

/**
 * Represents the result of a completed task.
 *
 * It can be either [Success] if the task completed without errors, or [Failure]
 * if it completed with an error.
 */
internal sealed class TaskCompletionResult(val name: String) {

    data object Success : TaskCompletionResult("Success")
    /**
     * The name is a fixed label, so every Failure has the name "Failure" whatever its cause.
     */
    data class Failure(val cause: Exception? = null) : TaskCompletionResult("Failure")
}
