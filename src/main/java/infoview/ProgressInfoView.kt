/*
 * Shows a My-tab list's title as bold, 18 sp, full-width text chosen by the list's type.
 */
package infoview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renleria.puzzle.R
import myinfo.ProgressInfo
import theme.AppColors

/** Header of a My-tab list: the name of what it lists. */
@Composable
fun ProgressInfoView(myInfo: ProgressInfo) {
    // Maps each of the three list types to its string, the same titles FourthTabScreen uses for
    // its tabs. A new type has to be added here, because the when has no else branch.
    val title = when (myInfo.type) {
        ProgressInfo.Type.Progress -> R.string.my_in_progress
        ProgressInfo.Type.Finished -> R.string.my_finished
        ProgressInfo.Type.Collection -> R.string.my_collections
    }
    Text(
        text = stringResource(title),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = AppColors.TextPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
