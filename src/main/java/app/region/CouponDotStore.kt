package app.region

/** The coupon red dots seen in this session, in memory; the host's teardown clears them. */
class CouponDotStore private constructor() {

    val seen: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun clear() = seen.clear()

    companion object {
        private val INSTANCE = CouponDotStore()

        @JvmStatic
        fun getInstance(): CouponDotStore = INSTANCE
    }
}
