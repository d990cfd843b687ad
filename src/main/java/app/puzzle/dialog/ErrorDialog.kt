package app.puzzle.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.puzzle.ui.Dialog
import app.puzzle.ui.DialogProperties
import app.puzzle.ui.PrimaryLabeledButton
import res.StringRes

/**
 * The play screen's load error: "Oops", the load error tip and Retry, which runs onRetry (the puzzle loads again).
 * Shown while show is true; it is not dismissed other than by the retry.
 */
@Composable
fun ErrorDialog(show: Boolean, onRetry: () -> Any?) {
    if (!show) return
    Dialog(properties = DialogProperties(enableBackButtonDismiss = false), onDismissRequest = {}) {
        Column(
            Modifier.width(280.dp).background(Color.White, RoundedCornerShape(16.dp)).padding(24.dp).testTag("play_error"),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(StringRes.text_oops))
            Text(stringResource(StringRes.load_error_tips), Modifier.padding(vertical = 12.dp))
            PrimaryLabeledButton(Modifier.width(160.dp), StringRes.retry, 500L, true) { onRetry() }
        }
    }
}
