@file:JvmName("PuzzleMenu")

package app.puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.lazy.DetailCallback
import com.renleria.puzzle.data.model.JigsawDetail
import contract.BitmapResult
import puzzle.ui.PositionTracker
import res.AppResourceIds
import res.StringRes

/**
 * The complete screen's save / share menu (ComposableSlot mode 0: PuzzleMenuContent with EventHandler 0, which saves
 * or shares the picture, and EventHandler 1, which removes its watermark by a rewarded ad). It shows while [shown]
 * (the picture viewer) does.
 */
@Composable
fun PuzzleMenuContent(
    shown: MutableState<Boolean>,
    detail: MutableState<JigsawDetail?>,
    onExport: (BitmapResult) -> Unit,
    onRemoveWatermark: (BitmapResult) -> Unit,
) {
    AnimatedVisibility(shown.value) {
        Menu(shown, detail, onExport, onRemoveWatermark)
    }
}

/**
 * Save and Share hand the picture on as BitmapResult(detail, false / true) (DetailCallback 0 / 1). While the picture
 * still has its watermark, ResultMenu asks first; without it, the picture goes to [onExport] at once.
 */
@Composable
fun Menu(
    shown: MutableState<Boolean>,
    detail: MutableState<JigsawDetail?>,
    onExport: (BitmapResult) -> Unit,
    onRemoveWatermark: (BitmapResult) -> Unit,
) {
    val picture = detail.value ?: return
    val pending = remember { mutableStateOf<BitmapResult?>(null) }
    // Set by either answer of ResultMenu (PositionTracker 1 / 2) before it is passed on, which closes ResultMenu.
    val answered = remember { mutableStateOf(false) }
    val onClick = remember(picture, onExport) {
        { value: Any? ->
            val result = value as BitmapResult
            if (result.detail.attr.watermark) {
                answered.value = false
                pending.value = result
            } else {
                onExport(result)
            }
        }
    }
    val save = remember(picture, onClick) { DetailCallback(picture, onClick, 0) }
    val share = remember(picture, onClick) { DetailCallback(picture, onClick, 1) }
    val margin = dimensionResource(AppResourceIds.default_horizontal_margin)

    Row(
        Modifier.fillMaxWidth().padding(horizontal = margin),
        horizontalArrangement = Arrangement.spacedBy(margin),
    ) {
        LabeledButton(Modifier.weight(1f), StringRes.save) { save.invoke() }
        PrimaryLabeledButton(Modifier.weight(1f), StringRes.share, 500L, true) { share.invoke() }
    }

    val result = pending.value
    if (result != null && !answered.value && shown.value) {
        ResultMenu(
            result,
            { pending.value = null },
            remember(onExport) { PositionTracker(onExport, answered, 1) },
            remember(onRemoveWatermark) { PositionTracker(onRemoveWatermark, answered, 2) },
        )
    }
}

/**
 * Asks whether to remove the watermark of [result]'s picture by a rewarded ad ([onRemoveWatermark]) or to save / share
 * it with the watermark ([onExport]).
 */
@Composable
fun ResultMenu(
    result: BitmapResult,
    onDismiss: () -> Unit,
    onExport: (BitmapResult) -> Unit,
    onRemoveWatermark: (BitmapResult) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onRemoveWatermark(result) }) { Text(stringResource(StringRes.remove_watermark)) }
        },
        dismissButton = {
            TextButton(onClick = { onExport(result) }) {
                Text(stringResource(if (result.isShare) StringRes.share else StringRes.save))
            }
        },
        title = { Text(stringResource(StringRes.remove_watermark_ask)) },
    )
}
