// Stand-in for the Omise SDK's TokenizationParam (co.omise.android.models): a wallet token to turn into a token.
package co.omise.android.models

data class TokenizationParam(val method: String, val data: String)
