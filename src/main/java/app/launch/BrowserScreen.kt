/*
 * Shows a bold title over a WebView that fills the rest of the screen, both taken from the
 * navigation entry's "title" and "url" arguments.
 */
package app.launch

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import theme.AppColors

/** The browser route's page: its title above a WebView that loads its url (the route's "title" and "url" arguments). */
@Composable
fun BrowserScreen(entry: NavBackStackEntry) {
    // A missing arguments bundle or key falls back to the default rather than null, so Text and
    // loadUrl always get a String.
    val title = entry.arguments?.getString("title") ?: ""
    val url = entry.arguments?.getString("url") ?: ""
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Text(
            text = title,
            color = AppColors.titleText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
        // The factory runs only when the view is first created, so the url is loaded once;
        // recompositions do not reload it because there is no update block.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // A plain WebViewClient keeps link clicks inside this WebView instead of
                    // handing them to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
