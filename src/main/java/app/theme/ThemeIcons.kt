package app.theme

/**
 * A play theme's images (drawable ids): the board background (0 = none), back, clear, border filter on/off, preview
 * off/on, the preview's close, theme picker off/on, tips and tips-by-ad. ThemeConfig names it ItemImage.
 */
class ThemeIcons(
    @JvmField val resId: Int,
    @JvmField val backIcon: Int,
    @JvmField val icon: Int,
    @JvmField val onIcon: Int,
    @JvmField val offIcon: Int,
    @JvmField val defaultIcon: Int,
    @JvmField val selectedIcon: Int,
    @JvmField val closeIcon: Int,
    @JvmField val altDefaultIcon: Int,
    @JvmField val altSelectedIcon: Int,
    @JvmField val tipsIcon: Int,
    @JvmField val tipsAdIcon: Int,
)

typealias ItemImage = ThemeIcons
