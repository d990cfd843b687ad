/*
 * Data event carrying a ThemeConfig, printed as UpdateTheme(theme=...).
 */
package app.puzzle.event

import app.theme.ThemeConfig

data class UpdateThemeAction(
    val theme: ThemeConfig,
) : com.facebook.appevents.j() {
    override fun toString(): String = "UpdateTheme(theme=$theme)"
}
