package io.privonor.utils

import kotlin.reflect.KClass

/**
 * A tracker that groups multiple named stages and exposes
 * completion callbacks for each stage plus the overall merged result.
 *
 * Internally this uses [LifecycleCompletableStep] instances for each stage.
 *
 * Usage
 * - Create with an enum class listing stages: MultiStageLifecycleCompletableStep(MyStage::class)
 * - Notify a stage: complete(stage, TaskCompletionResult.Success) or with Failure(...)
 * - Wait for a stage or all stages (merged):
 *   - wait(stage) { result -> /* per-stage */ }
 *   - wait { result -> /* all stages merged */ }
 *
 * Semantics
 * - The merged step becomes completed only after ALL stages have completed. Merged result is:
 *   - Success if all stage results are Success, otherwise the first stage Failure encountered.
 * - Reset support:
 *   - reset(clearStageListeners, clearMergedListeners) resets all stages and the merged step.
 *   - resetStage(stage, clearListeners) resets a single stage.
 * - The enum class must have constants; otherwise an exception is thrown during init.
 */
internal class MultiStageLifecycleCompletableStep<T : Enum<T>>(clazz: KClass<T>) {
    /**
     * Keys keep enum declaration order, and the merged failure lookup below depends on that order.
     */
    private val stageSteps: LinkedHashMap<T, LifecycleCompletableStep> = clazz.java.enumConstants?.associateWithTo(
        destination = linkedMapOf(),
        valueSelector = { LifecycleCompletableStep() }
    ) ?: throw IllegalArgumentException("Enum has no constants: ${clazz.simpleName}")

    private val mergedStep = LifecycleCompletableStep()

    /**
     * Complete a stage.
     *
     * Behavior
     * - Stores the stage result (Success or Failure) in the corresponding stage step.
     * - Re-checks whether ALL stages are completed; once all have completed and merged is still incomplete,
     *   computes the merged result (Success if all stages succeeded, otherwise the first stage Failure in the order defined by the enum class) and completes mergedStep exactly once.
     *
     * Notes
     * - After merged completion, completing any stage again does not change the merged result unless you reset() and then re-complete all stages.
     */
    fun complete(stage: T, result: TaskCompletionResult) {
        // Every enum constant is a key, so any valid stage finds its step.
        stageSteps[stage]?.complete(result)

        // The isCompleted check lets the merged step complete only once per cycle. Only reset()
        // clears it, so later stage completions never recompute the merged result.
        if (isAllCompleted() && !mergedStep.isCompleted) {
            // Looks in enum order, not completion order. If stages A then B are declared and both
            // fail, A's failure wins even if B failed first.
            val firstFailure = stageSteps.values.firstNotNullOfOrNull {
                it.result as? TaskCompletionResult.Failure
            }

            // With stages A=Success and B=Failure(e), the merged result is Failure(e). With both
            // Success, it is Success.
            mergedStep.complete(firstFailure ?: TaskCompletionResult.Success)
        }
    }

    /**
     * True only when every stage has completed (Success or Failure).
     */
    fun isAllCompleted(): Boolean = stageSteps.all { it.value.isCompleted }

    /**
     * Reset all internal steps so the tracker can be reused for a new cycle.
     * - `clearStageListeners`: clear queued listeners on each stage when resetting
     * - `clearMergedListeners`: clear queued listeners on merged when resetting
     *
     */
    fun reset(clearStageListeners: Boolean = true, clearMergedListeners: Boolean = true) {
        // Each stage is reset, and the merged step is reset too. Without that,
        // mergedStep.isCompleted would stay true and merged listeners would never fire again.
        stageSteps.forEach { (_, step) ->
            step.reset(clearListeners = clearStageListeners)
        }
        mergedStep.reset(clearListeners = clearMergedListeners)
    }

    /**
     * Reset a single stage.
     *
     * @param stage the stage to reset
     * @param clearListeners whether to clear queued listeners for the stage
     */
    fun resetStage(stage: T, clearListeners: Boolean = true) {
        // Only this stage is reset. If the merged step already completed, it stays completed, and
        // re-completing this stage does not recompute it.
        stageSteps[stage]?.reset(clearListeners)
    }

    /**
     * Registers a listener for the given stage, or for the merged result when no stage is given.
     *
     * Merged semantics
     * - Completed only after all stages complete; then Success if all stage results were Success, otherwise the first Failure encountered in stage order.
     */
    fun wait(
        stage: T? = null,
        listener: (TaskCompletionResult) -> Unit,
    ) {
        if (stage != null) {
            // The listener is attached to this stage's step alone and says nothing about other
            // stages.
            stageSteps[stage]?.wait(listener)
        } else {
            // A null stage selects the merged step, which completes only after every stage.
            mergedStep.wait(listener)
        }
    }
}
