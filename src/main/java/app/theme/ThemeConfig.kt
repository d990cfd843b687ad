/*
 * Groups a theme's info, colours and item images into one immutable holder.
 */
package app.theme

class ThemeConfig(
    val info: ThemeInfo,
    val colors: ThemeColors,
    val icons: ItemImage
)
