/*
 * Bundles the passkey client, the preference storage and the passkey holder so they can be passed
 * together.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyClient

internal class PasskeyDependencies(
    val passkey: PasskeyClient,
    val sharedPreferenceRepository: SharedPreferenceRepository,
    val passkeyHolder: PasskeyHolder
)
