package app.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/** A settings card: its rows in a rounded white column, full width. */
@Composable
fun SettingsCard(modifier: Modifier?, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .background(AppColors.cardBackground, RoundedCornerShape(12.dp)),
        content = content
    )
}
