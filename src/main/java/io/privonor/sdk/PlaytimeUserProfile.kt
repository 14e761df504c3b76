package io.privonor.sdk

import java.util.Date

/** The user's gender and birthday, when the publisher knows them. */
data class PlaytimeUserProfile(val gender: Gender?, val birthday: Date?) {

    enum class Gender(val backendValue: String) { MALE("m"), FEMALE("f"), DIVERSE("d") }

    companion object {
        /** The gender the backend stores as "m", "f" or "d"; null for anything else. */
        @JvmStatic
        fun getGenderFromBackendResponse(value: String?): Gender? =
            Gender.values().firstOrNull { it.backendValue.equals(value, ignoreCase = true) }
    }
}
