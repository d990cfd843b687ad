package app.ui.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renleria.puzzle.R
import theme.AppColors

/**
 * A list page by its state: a spinner while the first load runs, a retry after it failed with nothing to show
 * (the retry sets Loading, then calls onRefresh), else the content; a header, when given, stays above all three.
 */
@Composable
fun ProgressScaffold(
    modifier: Modifier = Modifier,
    state: CollectionBean2,
    onRefresh: () -> Unit,
    header: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
    if (header != null) Box(modifier = Modifier.fillMaxWidth(), content = header)
    Box(modifier = Modifier.fillMaxSize()) {
        when (state.loadState.value) {
            ContentLoadState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            ContentLoadState.Error -> Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.text_oops), color = AppColors.TextPrimary)
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = { LoadingClickAction(state, onRefresh, 0).invoke() }
                ) {
                    Text(text = stringResource(R.string.retry))
                }
            }
            ContentLoadState.Success -> content()
        }
    }
    }
}
