/*
 * Creates one widget view per createView call, choosing the DivKit view class from the type fixed
 * at construction. The owner supplies the Android context, so it has to match the type range or
 * the cast throws ClassCastException. No instance is cached: the same factory can be asked again
 * and again for fresh views of one type.
 */
package app.div.widgets

import android.view.View
import com.yandex.div.core.view2.divs.widgets.DivCustomWrapper
import com.yandex.div.core.view2.divs.widgets.DivFrameLayout
import com.yandex.div.core.view2.divs.widgets.DivGifImageView
import com.yandex.div.core.view2.divs.widgets.DivGridLayout
import com.yandex.div.core.view2.divs.widgets.DivImageView
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView
import com.yandex.div.core.view2.divs.widgets.DivLinearLayout
import com.yandex.div.core.view2.divs.widgets.DivPagerIndicatorView
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.core.view2.divs.widgets.DivRecyclerView
import com.yandex.div.core.view2.divs.widgets.DivSelectView
import com.yandex.div.core.view2.divs.widgets.DivSliderView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import com.yandex.div.core.view2.divs.widgets.DivTabsLayout
import com.yandex.div.core.view2.divs.widgets.DivVideoView
import com.yandex.div.core.view2.divs.widgets.DivWrapLayout
import com.yandex.div.internal.widget.tabs.TabItemLayout
import tabs.TabItemProvider
import viewpool.ViewFactory

// The type selects the widget; types 0-16 take their context from a WidgetViewCreator,
// any other type builds a tab item from a TabItemProvider.
class WidgetViewFactory(
    val owner : Any,
    val type : Int
) : ViewFactory {
    override fun createView(): View {
        // Negative values and anything above 16 fall to the else branch, so a wrong type quietly
        // yields a tab item layout rather than an error.
        return when (type){
            // The owner cast is checked on each call, so a mismatched owner only fails when a view
            // is first requested.
            0 -> DivLineHeightTextView((owner as WidgetViewCreator).context)
            1 -> DivFrameLayout((owner as WidgetViewCreator).context)
            2 -> DivLinearLayout((owner as WidgetViewCreator).context)
            3 -> DivWrapLayout((owner as WidgetViewCreator).context)
            4 -> DivGridLayout((owner as WidgetViewCreator).context)
            5 -> DivRecyclerView((owner as WidgetViewCreator).context)
            6 -> DivPagerView((owner as WidgetViewCreator).context)
            // Tabs and input pass null for the attribute set, and the slider also passes 0 as its
            // default style attribute.
            7 -> DivTabsLayout((owner as WidgetViewCreator).context, null)
            8 -> DivStateLayout((owner as WidgetViewCreator).context)
            9 -> DivCustomWrapper((owner as WidgetViewCreator).context)
            10 -> DivPagerIndicatorView((owner as WidgetViewCreator).context)
            11 -> DivSliderView((owner as WidgetViewCreator).context, null, 0)
            12 -> DivInputView((owner as WidgetViewCreator).context, null)
            13 -> DivSelectView((owner as WidgetViewCreator).context)
            14 -> DivVideoView((owner as WidgetViewCreator).context)
            15 -> DivImageView((owner as WidgetViewCreator).context)
            16 -> DivGifImageView((owner as WidgetViewCreator).context)
            else -> TabItemLayout((owner as TabItemProvider).context, null)
        }
    }
}
