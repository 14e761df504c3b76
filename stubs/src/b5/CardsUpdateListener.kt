// Stand-in (shrunk package of the cards UI module): told when a sync brought new cards.
package b5

fun interface CardsUpdateListener {
    fun onCardsUpdated()
}
