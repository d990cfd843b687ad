package app.puzzle.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/** A text drawn in selectedStyle while selected, else in unSelectedStyle; at most maxLines lines, cut with an ellipsis. */
@Composable
fun PuzzleTextBlock(
    text: String,
    selected: Boolean,
    selectedStyle: TextStyle,
    unSelectedStyle: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        modifier = modifier,
        style = if (selected) selectedStyle else unSelectedStyle,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis
    )
}
