package location

/**
 * Whether the power-bank map has moved its padding for a follow-the-user location run. The bottom
 * panel resets it (and the padding) when it switches cards.
 */
object LocationState {
    var isActive: Boolean = false
}
