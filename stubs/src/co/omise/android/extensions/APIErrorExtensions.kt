// Stand-in for the Omise SDK's APIError extensions (co.omise.android.extensions): the message to show.
package co.omise.android.extensions

import android.content.res.Resources
import co.omise.android.R
import co.omise.android.models.APIError

fun APIError.getMessageFromResources(res: Resources): String = res.getString(R.string.error_unknown, message)
