/*
 * Shows a horizontal banner carousel in Compose. BannerPager gates it on the holder's progress,
 * keeps a BannerState and asks Banner for one page per list item. Each page is drawn by
 * BannerContent, which wraps BannerImage. BannerImage loads through Coil and prefers
 * CacheProvider's cached path, and taps flow back through onItemClick.
 */
package app.banner.ui2

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource

import com.renleria.puzzle.bean.BannerBean

import ed.Banner
import ed.BannerState

import fd.CollectionHolder

import res.AppResourceIds
import res.AppSettings

import jd.CacheProvider

object BannerComponents {
    @Composable
    fun BannerImage(mBean: BannerBean?, mModifier: Modifier = Modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(AppResourceIds.library_banner_round)))
        ) {
            val context = LocalContext.current
            // Prefer the cached copy of the image, fall back to the original address
            val url = remember { CacheProvider.getCachedPath(mBean?.image) ?: mBean?.image }
            // Neither remember has keys, so url and request are fixed at the first composition of
            // this Box and kept while it stays composed, even if mBean later changes.
            val request = remember {
                ImageRequest.Builder(context).run {
                    data(url)
                    placeholder(AppSettings.place_holder_banner)
                    error(AppSettings.place_holder_banner)
                    scale(Scale.FILL)
                    build()
                }
            }
            // Scale.FILL together with ContentScale.Crop fills the rounded box edge to edge and
            // crops any overflow; the null argument is the content description.
            AsyncImage(
                request,
                null,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    fun BannerPager(
        state: CollectionHolder,
        data: List<*>,
        onItemClick: (Any?, Int) -> Unit,
    ) {
        // The pager is composed only while the fraction is below 1. At 1 the block leaves
        // composition and bannerState is forgotten, so dropping back under 1 starts a fresh state.
        if (rememberUpdatedState(state.progress.fraction() < 1f).value) {
            val bannerState = remember { BannerState() }
            // Keyed on bannerState, so the effect restarts only when that state is recreated.
            // BannerLoadEffect (banner page-change tracking) joins once its collector (o_2 kind 6) exists:
            // LaunchedEffect(bannerState) {
            //     BannerLoadEffect(bannerState, data)
            // }
            Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(AppResourceIds.library_banner_padding_bottom))
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // With one item or none, both Banner flags get false; with two or more, both get
                // true.
                val sp = (data.size > 1)
                Banner(
                    data.size,
                    Modifier.fillMaxWidth().height(dimensionResource(AppResourceIds.library_banner_height)),
                    bannerState,
                    Orientation.Horizontal,
                    sp,
                    sp,
                    3000L
                ) {
                    // Each page builds a BannerContent over the same list and callback and calls
                    // it with this page's BannerScope, whose index picks the item.
                    BannerContent(data, onItemClick)(this)
                }
            }
        }
    }
}
