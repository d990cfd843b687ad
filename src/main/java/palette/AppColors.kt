package palette

/** theme.AppColors' colours as packed values, for the Java theme tables (app.theme.PlayThemes). */
object AppColors {
    @JvmField val checkBorder: Long = theme.AppColors.checkBorder.value.toLong()
    @JvmField val defaultColor: Long = theme.AppColors.defaultColor.value.toLong()
}
