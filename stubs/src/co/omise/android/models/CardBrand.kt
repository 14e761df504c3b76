// Stand-in for the Omise SDK's CardBrand (co.omise.android.models): card schemes told by their number's prefix.
package co.omise.android.models

enum class CardBrand(val title: String, internal val prefix: Regex) {
    AMEX("American Express", Regex("^3[47]")),
    DINERS("Diners Club", Regex("^3(0[0-5]|[689])")),
    JCB("JCB", Regex("^35(2[89]|[3-8])")),
    DISCOVER("Discover", Regex("^6(011|5)")),
    MASTERCARD("MasterCard", Regex("^(5[1-5]|2(2[2-9]|[3-6]|7[01]|720))")),
    MAESTRO("Maestro", Regex("^(50|5[6-9]|6)")),
    VISA("Visa", Regex("^4")),
}
