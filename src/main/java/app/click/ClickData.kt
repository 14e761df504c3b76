/*
 * Bundles the card and navigation action tied to one click with account metadata, which it passes
 * to the TlvCodecs superclass; toString prints all three.
 */
package app.click

import app.account.AccountMeta
import app.account.TlvCodecs
import app.card.Card2
import app.action.NavigationAction

class ClickData: TlvCodecs {
    @JvmField
    val card: Card2
    @JvmField
    val navigationAction: NavigationAction

    constructor(
        accountMeta: AccountMeta,
        card: Card2,
        navigationAction: NavigationAction
    ) : super(accountMeta) {
        this.card = card
        this.navigationAction = navigationAction
    }

    override fun toString(): String {
        return "ClickData(accountMeta=$accountMeta, card=$card, navigationAction=$navigationAction)"
    }
}
