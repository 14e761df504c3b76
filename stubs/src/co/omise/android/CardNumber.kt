// Stand-in for the Omise SDK's CardNumber (co.omise.android): the brand of a card number (spaces ignored).
package co.omise.android

import co.omise.android.models.CardBrand

object CardNumber {
    @JvmStatic
    fun brand(number: String): CardBrand? {
        val digits = number.filter { it.isDigit() }
        if (digits.isEmpty()) return null
        return CardBrand.values().firstOrNull { it.prefix.containsMatchIn(digits) }
    }
}
