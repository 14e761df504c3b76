/*
 * A serializable holder for one flag that turns user registration on or off.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.UserRegistrationConfig")
class UserRegistrationConfig(val isRegistrationEnabled: Boolean) {
    override fun toString(): String {
        return "UserRegistrationConfig(isRegistrationEnabled=" +
            "$isRegistrationEnabled)"
    }

    companion object {
        /**
         * Makes createDefault callable from Java as a static method; registration starts disabled.
         */
        @JvmStatic
        fun createDefault(): UserRegistrationConfig =
            UserRegistrationConfig(isRegistrationEnabled = false)
    }
}
