package app.jigsaw.play

import androidx.compose.runtime.compositionLocalOf
import app.theme.PlayThemeSelector
import app.theme.ThemeConfig

/** The play screen's theme (board colours, top-bar icons): the stored one (PlayThemeSelector) unless provided. */
val localPlayTheme = compositionLocalOf<ThemeConfig> { PlayThemeSelector.selectedTheme() }
