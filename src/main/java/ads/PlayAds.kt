package ads

/** Stand-in: the play screen's own ad calls (J26 joins them with the ad controllers). */
object PlayAds {
    suspend fun show() {}

    suspend fun hideShine() {}
}
