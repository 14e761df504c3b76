/*
 * Executor type identified by a label; equal labels give equal instances, and toString prints
 * "Custom(label=x)".
 */
package io.privonor.executor

data class CustomType(val label: String) : JoExecutor.Type() {
    override fun toString(): String = "Custom(label=$label)"
}
