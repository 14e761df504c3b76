/*
 * Carries a single SharedPrefsHolder for experiment configuration and adds no behavior.
 */
package io.privonor.core.net

internal class ExperimentConfigHolder(
    val experimentConfigProvider: SharedPrefsHolder
)
