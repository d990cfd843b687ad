package app.puzzle.ui

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.renleria.puzzle.data.model.JigsawDetail

/**
 * A picture's thumbnail, loaded from its thumbUrl (crossfading in when asked) and decoded no larger than the
 * visible area.
 */
@Composable
fun DailyPuzzleImage(
    modifier: Modifier,
    detail: JigsawDetail,
    crossfade: Boolean,
    visibleRect: Rect,
    contentScale: ContentScale,
) {
    val context = LocalContext.current
    val request = remember(detail.bean.thumbUrl, crossfade, visibleRect) {
        ImageRequest.Builder(context)
            .data(detail.bean.thumbUrl)
            .crossfade(crossfade)
            .apply { if (visibleRect.width() > 0 && visibleRect.height() > 0) size(visibleRect.width(), visibleRect.height()) }
            .build()
    }
    AsyncImage(model = request, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
