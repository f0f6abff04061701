package app.shop.ui

object HackerPointPriceProvider : () -> Long {

    /**
     * Yields 0 when neither source holds the key, so callers always get a Long.
     */
    override fun invoke(): Long {
        val handler = b.b.c.p.e_2.b().h
        // Active remote config value first, then the defaults, else log and fall back to 0
        return b.b.c.p.a.m.a(handler.c, "expansion_hacker_point_price")
            ?: b.b.c.p.a.m.a(handler.d, "expansion_hacker_point_price")
            ?: run {
                b.b.c.p.a.m.a("expansion_hacker_point_price", "Long")
                0L
            }
    }
}
