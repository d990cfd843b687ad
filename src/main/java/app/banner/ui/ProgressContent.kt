package app.banner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow

/** The top layer of the app: a busy indicator over a dimmed screen while visible is set. */
object ProgressContent {
    val visible = MutableStateFlow(false)

    @Composable
    fun Content(modifier: Modifier = Modifier) {
        if (visible.collectAsState().value) {
            Box(modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
