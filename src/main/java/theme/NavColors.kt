package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The home bottom bar's colours and the app's font family. */
val NavContainerBackground = Color(0xFFFFFFFF)
val NavDividerColor = Color(0xFFE0E0E0)
val NavRowBackground = Color(0xFFFFFFFF)
val NavTextSelectedColor = Color(0xFFFF8A3D)
val NavTextUnselectedColor = Color(0xFF9E9E9E)
val AppFontFamily: FontFamily = FontFamily.Default
