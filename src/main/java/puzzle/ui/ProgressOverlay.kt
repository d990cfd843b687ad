package puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The finish reveal over the board (AdContentLambda, once PuzzleViewModel starts it): a veil over the top [height]
 * part of the finished board, which the reveal shrinks to nothing, and the picture's [progress]; a tap on it ends the
 * play ([onClick]).
 */
@Composable
fun ProgressOverlay(progress: State<Int>, height: MutableFloatState, onClick: () -> Unit) {
    Box(Modifier.fillMaxSize().testTag("play_finish_reveal").clickable(onClick = onClick)) {
        Box(Modifier.fillMaxWidth().fillMaxHeight(height.floatValue).background(Color.White.copy(alpha = 0.7f)))
        Text(
            "${progress.value}%", Modifier.align(Alignment.Center),
            color = Color(0xFF2E2E2E), fontSize = 32.sp, fontWeight = FontWeight.Bold,
        )
    }
}
