package banner

/**
 * Banner settings from the remote config (Banner_Ads_Display_Immediately, written by ConfigApplier).
 */
object BannerSettings {
    @JvmField
    var displayImmediately: Boolean = false
}
