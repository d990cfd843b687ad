/*
 * Implements one two-argument function object whose integer value picks among unrelated
 * operations, so a single class can serve wherever a Function2 is expected. Several branches act
 * as fold steps over CoroutineContext elements. They combine contexts, count or locate
 * ThreadContextElement entries, or update each such element's thread context while recording
 * previous values in an ElementBuffer. Other branches turn holder objects into lists or state for
 * Compose saving. One branch handles a banner click by logging an analytics event and then routing
 * by banner type.
 */
package app.flow.collect

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.saveable.SaverScope
import app.analytics.Analytics
import app.launch.ShareRouter
import app.launch.StoreRoute
import app.main.HomeCollectionsTab
import app.main.HomeDailyTab
import app.main.MainNavigator
import app.ui.content.CollectionBean2
import app.ui.content.ContentLoadState
import appcontext.AppContextHolder
import collection.CollectionHolder
import com.renleria.puzzle.bean.BannerBean
import com.renleria.puzzle.bean.CollectionBean
import contextstate.ElementBuffer
import kotlinx.coroutines.ThreadContextElement
import detail.mapper.BeanHolder
import jigsaw.store.JigsawRepository
import app.navigation.NavRouteOptions
import savedstate.SavedValueHolder
import kotlin.coroutines.CoroutineContext

// Shared two-argument function; [value] selects which operation runs.
class ActionFunction(val value: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on value; value 10 and any value without its own branch add second to the first
     * context, and most branches fail with ClassCastException when given the wrong argument types.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (value) {
        10 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
        // Returns the boolean unchanged for any element, once second is checked to be an element.
        9 -> {
            val flag = first as Boolean
            second as CoroutineContext.Element
            flag
        }
        8 -> {
            val bean = first as BannerBean
            val location = second as Int
            // A missing url is logged as an empty string.
            val link = bean.url ?: ""
            Analytics.logEvent(
                Bundle().apply {
                    putString("cause_analysis", link)
                    putInt("location_tracking", location)
                },
                "homepage_banner_click"
            )

            // Type 3 and any unlisted type do nothing beyond the logged event.
            when (bean.type.toInt()) {
                2 -> {
                    // Open the banner link in an external viewer
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.url))
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppContextHolder.appContext.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }

                1 -> {
                    ShareRouter.launcher.navigate(NavRouteOptions(StoreRoute.instance.route, null, true, false, false, false, false))
                }

                3 -> Unit

                5 -> {
                    MainNavigator.navigateTo(HomeDailyTab.instance.route)
                }

                4 -> {
                    MainNavigator.navigateTo(HomeCollectionsTab.instance.route)
                }

                7 -> {
                    // special_id is preferred, the url is used when it is null, and with neither
                    // nothing is routed.
                    val specialId: String? = bean.special_id ?: bean.url
                    if (specialId != null) {
                        CollectionBean(
                            id = bean.id,
                            langImage = bean.languageImage,
                            name = bean.linkName,
                            title = bean.linkName,
                            image = bean.image
                        ).also {
                            // selected tells whether the repository already holds this collection;
                            // the holder is then handed to ShareRouter as pending data.
                            val hasCollection = JigsawRepository.hasCollection(specialId)
                            System.currentTimeMillis()
                            ShareRouter.setPendingData(
                                BeanHolder(
                                    uuid = specialId,
                                    bean = it,
                                    selected = hasCollection
                                )
                            )
                        }
                    }
                }
            }
            // The banner branch yields Unit whatever the type.
            Unit
        }

        6 -> {
            first as SaverScope
            val h = second as CollectionHolder
            // Saves a two-item list, index first and offset second, so restoring must read them in
            // that order.
            listOf(h.indexState.intValue, h.offset)
        }

        5 -> {
            first as SaverScope
            val holder = second as SavedValueHolder
            // Saves only the current value, wrapped in a one-item list.
            listOf(holder.valueState.value)
        }

        4 -> {
            // Updates each matching element and records its previous value
            val buffer = first as ElementBuffer
            val element = second as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // The previous value and the element are written at the same index, keeping both
                // arrays paired; with index 0, the first matching element fills slot 0 of each and
                // index becomes 1.
                val previous = element.updateThreadContext(buffer.context)
                val index = buffer.index
                buffer.values[index] = previous
                buffer.index = index + 1
                buffer.elements[index] = element
            }
            buffer
        }

        3 -> {
            val found = first as ThreadContextElement<*>?
            second as CoroutineContext.Element
            // Keeps the first ThreadContextElement seen; later ones are ignored once found is
            // non-null.
            found ?: (second as? ThreadContextElement<*>)
        }

        2 -> {
            // Counts matching elements; a single one is returned itself
            val element = second as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val cnt = first as? Int ?: 1
                // Folding from 0, the first matching element is returned itself; the next sees a
                // non-Int, treats it as 1 and yields 2; a third yields 3; non-matching elements
                // leave the accumulator as is.
                if (cnt == 0) element else cnt + 1
            } else {
                first
            }
        }

        1 -> {
            // Counts every element, matching or not.
            val count = first as Int
            second as CoroutineContext.Element
            count + 1
        }
        // Uses equals on the raw arguments without casting.
        0 -> first == second
        // Returns the bean's current load state; the cast fails if the state holds another type.
        7 -> {
            first as SaverScope
            (second as CollectionBean2).loadState.value as ContentLoadState
        }
        else -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
        }
    }
}
