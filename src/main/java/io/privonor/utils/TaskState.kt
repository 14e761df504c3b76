package io.privonor.utils

/**
 * Represents the state of a task.
 */
internal sealed class TaskState {

    /**
     * The task has not been started yet.
     */
    data object NotStarted : TaskState()

    /**
     * The task is currently in progress.
     */
    data object InProgress : TaskState()

    /**
     * Completed represents the state of tasks that have completed their work.
     */
    sealed class Completed : TaskState() {

        data object Success : Completed()
        data class Failure(val cause: Exception? = null) : Completed()
    }

    companion object {

        /**
         * Creates a [TaskState.Completed] container from a [TaskCompletionResult]
         */
        fun fromResult(result: TaskCompletionResult): TaskState = when (result) {
            // Only Completed states come out of this mapping, never NotStarted or InProgress. A
            // Failure keeps its cause, including a null one.
            TaskCompletionResult.Success -> Completed.Success
            is TaskCompletionResult.Failure -> Completed.Failure(result.cause)
        }
    }
}
