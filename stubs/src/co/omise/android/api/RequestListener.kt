// Stand-in for the Omise SDK's RequestListener (co.omise.android.api).
package co.omise.android.api

interface RequestListener<T : Any> {
    fun onRequestSucceed(model: T)

    fun onRequestFailed(throwable: Throwable)
}
