/*
 * Draws a settings row whose trailing Switch shows the caller's checked value; the row keeps no
 * state, so the caller must pass the new value back after onCheckedChange, or the switch stays as
 * it was.
 */
package widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.AppFonts

/** A settings row with a switch: icon, label, and the switch showing checked; a flip calls onCheckedChange. */
@Composable
fun SettingToggle(icon: Int, label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Unlike SettingRow, this row has no click modifier: only the Switch reacts to touches.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 16.dp)
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the label the leftover width, which pushes the Switch to the row's end.
        Text(text = stringResource(label), color = AppColors.titleText, fontSize = 16.sp, fontFamily = AppFonts.defaultFamily, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
