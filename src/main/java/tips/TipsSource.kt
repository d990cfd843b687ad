package tips

/**
 * Hints earned from one source (a rewarded ad): amount is how many AddTipsAction adds to the paid hints, count the
 * same number as the reward prompt shows it. Also named tipssource.TipsSource and user.UserStatsEntry.
 */
class TipsSource(val amount: Int) {
    val count: Int get() = amount

    override fun toString(): String = "TipsSource(amount=$amount)"
}
