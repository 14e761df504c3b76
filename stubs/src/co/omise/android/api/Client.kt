// Stand-in for the Omise SDK's Client (co.omise.android.api), a payment service that can't run here: every
// request fails with an APIError on the main thread (unpaid), unless a test's own call to setTestAnswer sets
// the model that requests return.
package co.omise.android.api

import android.os.Handler
import android.os.Looper
import co.omise.android.models.APIError

class Client(private val publicKey: String) {
    fun <T : Any> send(request: Request<T>, listener: RequestListener<T>) {
        val answer = testAnswer
        Handler(Looper.getMainLooper()).post {
            @Suppress("UNCHECKED_CAST")
            if (answer != null) listener.onRequestSucceed(answer as T)
            else listener.onRequestFailed(APIError("service_not_found", "payments are not available here (${request.path})"))
        }
    }

    companion object {
        @Volatile
        private var testAnswer: Any? = null

        /** For tests only: the model that every request returns (null: requests fail). */
        @JvmStatic
        fun setTestAnswer(model: Any?) {
            testAnswer = model
        }
    }
}
