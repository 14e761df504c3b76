package io.privonor.sdk.connect

/** A rewards-connect registration that could not finish, with its cause. */
class RewardsConnectRegistrationFailureException(cause: Throwable?) : Exception(cause?.message, cause)

/** A rewards-connect reset that could not finish. */
class RewardsConnectResetFailureException(message: String?) : Exception(message)

/** Told the outcome of a rewards-connect registration. */
interface RewardsConnectRegistrationListener {
    fun onSuccess()
    fun onFailure(e: RewardsConnectRegistrationFailureException)
}

/** Told the outcome of a rewards-connect reset. */
interface RewardsConnectResetListener {
    fun onSuccess()
    fun onFailure(e: RewardsConnectResetFailureException)
}
