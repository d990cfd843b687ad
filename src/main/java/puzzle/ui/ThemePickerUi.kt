/*
 * Fades the theme picker in and out over 500 ms as the boolean state changes, reading the play
 * theme from a composition local and the theme list from a provider. themeItem draws one theme's
 * icon in a fixed-size box and adds a check icon when that theme equals the selected one.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.theme.ThemeConfig
import com.renleria.puzzle.R
import app.jigsaw.play.localPlayTheme

@Composable fun showThemePicker(themeState:MutableState<Boolean>, themeListProvider:()->List<ThemeConfig>, selected:ThemeConfig, onSelected:(ThemeConfig)->Unit)
{
    val scheme=localPlayTheme.current
    // The provider runs on each recomposition of this function, not only when the picker opens.
    val themes=themeListProvider()
    AnimatedVisibility(themeState.value, modifier=Modifier.fillMaxSize(), enter=fadeIn(tween(500)), exit=fadeOut(tween(500)),
                       content={ ThemePickerContent(themeState, scheme, themes, onSelected, selected)(this) })
}

@Composable fun themeItem(modifier:Modifier, themeScheme:ThemeConfig, selected:ThemeConfig)
{
    val borderSize=dimensionResource(R.dimen.play_theme_item_border_width)
    // This local hides the parameter of the same name and holds the equality result. The check
    // icon is drawn after the main image, so it sits on top of it.
    val selected=themeScheme==selected
    Box(modifier.padding(dimensionResource(R.dimen.play_theme_item_padding)).size(dimensionResource(R.dimen.play_theme_item_size)), contentAlignment=Alignment.Center)
    {
        Image(painterResource(themeScheme.info.icon), null, Modifier.size(dimensionResource(R.dimen.play_theme_item_image_size)), contentScale=ContentScale.Fit)
        if(selected) Image(painterResource(themeScheme.info.checkIcon), null,
                           Modifier.size(dimensionResource(R.dimen.play_theme_item_checked_size)), contentScale=ContentScale.Fit)
    }
}
