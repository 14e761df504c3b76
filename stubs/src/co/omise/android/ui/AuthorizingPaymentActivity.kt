// Stand-in for the Omise SDK's AuthorizingPaymentActivity (co.omise.android.ui), the payment service's
// authorization page: with no service here the charge is never authorized, so it closes at once, cancelled.
package co.omise.android.ui

import android.app.Activity
import android.os.Bundle

class AuthorizingPaymentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
