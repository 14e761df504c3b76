// Stand-in for the Omise SDK's CardParam (co.omise.android.models): the card to tokenize.
package co.omise.android.models

data class CardParam(
    val name: String,
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val securityCode: String,
)
