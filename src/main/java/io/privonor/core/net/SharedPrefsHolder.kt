/*
 * Wraps one SharedPreferenceRepository in a holder that has no other state.
 */
package io.privonor.core.net

internal class SharedPrefsHolder(
    val sharedPreferences: SharedPreferenceRepository
)
