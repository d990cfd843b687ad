/*
 * Ignores its argument and, by mode, passes one part of the tabs layout, its matching appearance
 * from tabsData and the resolver to s_2. Mode 0 sends the divider to s_2.o, and any other mode
 * sends the title layout to s_2.t.
 */
package app.binding

import com.moloco.sdk.internal.publisher.s_2
import com.yandex.div.core.view2.divs.widgets.DivTabsLayout
import expressions.Resolver
import model.TabsSpec

class TabsBindingLambda(
    private val layout: DivTabsLayout,
    private val tabsData: TabsSpec,
    private val resolver: Resolver,
    private val mode: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(value: Any?): Any? =
        when (mode) {
            0 -> {
                s_2.o(layout.divider, tabsData.dividerAppearance, resolver)
                Unit
            }
            else -> {
                s_2.t(layout.titleLayout, tabsData.titleAppearance, resolver)
                Unit
            }
        }
}
