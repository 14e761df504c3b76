package io.privonor.executor

import io.privonor.executor.NamedThreadFactory.Companion.newThreadFactory
import io.privonor.utils.Time

open class JoExecutor(
    val type: Type,
    size: Int = 1,
    onError: (Type, String, Throwable) -> Unit
) : ScheduledExecutor(
    size,
    ThreadErrorReporter(onError, type)
) {

    /**
     * The type is passed to the error reporter so a failure names the pool it came from. Custom
     * carries the label given to create.
     */
    sealed class Type {
        data object Io : Type()
        data object Cpu : Type()
        data object Ui : Type()
        data class Custom(val name: String) : Type()
    }

    /**
     * Execute a task on this executor after a delay.
     *
     * @param delay [Time] after which [task] is run.
     * @param task The task to execute.
     */
    operator fun invoke(delay: Time, task: () -> Unit) {
        // The delay counts from this call.
        schedule(delay, task)
    }

    /**
     * Execute a task on this executor.
     *
     * @param task The task to execute.
     */
    operator fun invoke(task: () -> Unit) {
        execute {
            task()
        }
    }

    companion object {

        fun create(size: Int, label: String, onError: (Type, String, Throwable) -> Unit): JoExecutor {
            val executor = JoExecutor(Type.Custom(label), size, onError)
            // The thread factory is set right after construction, before the executor is returned
            // to any caller.
            executor.threadFactory = newThreadFactory(label)
            return executor
        }

    }
}
