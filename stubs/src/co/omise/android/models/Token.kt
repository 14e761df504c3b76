// Stand-in for the Omise SDK's Token (co.omise.android.models) and its create-token request.
package co.omise.android.models

import co.omise.android.api.Request

data class Token(val id: String?, val card: Card?) {
    data class Card(val brand: String?, val lastDigits: String?, val fingerprint: String?)

    class CreateTokenRequestBuilder(
        private val card: CardParam? = null,
        private val param: TokenizationParam? = null,
    ) {
        /**
         * Keeps only the number's last four digits; Omise's request sends all.
         */
        fun build(): Request<Token> = Request(
            "/tokens",
            mapOf("card" to card?.copy(number = card.number.takeLast(4)), "tokenization" to param?.method),
        )
    }
}
