package settings

/** The product ids of the billing module: four packs (chips) and the subscription with its three base plans. */
class BillingSettings private constructor() {
    val chipId1 = "chip_1"
    val chipId2 = "chip_2"
    val chipId3 = "chip_3"
    val chipId4 = "chip_4"
    val subsProductId = "subscription"
    val week = "week"
    val month = "month"
    val year = "year"

    companion object {
        @JvmStatic
        val instance = BillingSettings()
    }
}
