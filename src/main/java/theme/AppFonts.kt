/*
 * Each text role has its own FontFamily property, and every one is FontFamily.Default, so changing
 * one property restyles only the text that reads it.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's font families (the system's default face) and the accent colour drawn with them. */
object AppFonts {
    /**
     * Main and main would both compile to a JVM getter named getMain, which clash; this JvmName
     * gives Main's getter its own name.
     */
    @get:JvmName("getMainUpper")
    val Main: FontFamily = FontFamily.Default
    val main: FontFamily = FontFamily.Default
    val primary: FontFamily = FontFamily.Default
    val defaultFamily: FontFamily = FontFamily.Default
    val fontFamily: FontFamily = FontFamily.Default
    val buttonFontFamily: FontFamily = FontFamily.Default
    val coinsFamily: FontFamily = FontFamily.Default
    val dayFamily: FontFamily = FontFamily.Default
    val labelFamily: FontFamily = FontFamily.Default
    val labelFontFamily: FontFamily = FontFamily.Default
    val monthFamily: FontFamily = FontFamily.Default
    val numberFontFamily: FontFamily = FontFamily.Default
    val progressFontFamily: FontFamily = FontFamily.Default
    val accentColor = Color(0xFFFF8A3D)
}
