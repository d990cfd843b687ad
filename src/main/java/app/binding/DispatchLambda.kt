/*
 * Packs many small callbacks into one Function1 class. The kind code picks a branch of invoke,
 * which casts the captured target and argument, and the value passed at call time, to the types
 * that branch expects. Five secondary constructors fix the kind for kinds 0, 1, 10, 20 and 24.
 * Every other kind is reached only through the primary constructor, where the caller must pair the
 * kind with matching values or the casts throw ClassCastException. Most branches return Unit, but
 * kinds 8, 12, 19 and 24 return a value the caller can use.
 */
package app.binding

import accessibility.StateDescriptionBinder
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import binders.ActionHandlerHolder
import binders.ItemCollector
import binders.VisibilityAwareItems
import bindings.BindingContext
import com.moloco.sdk.internal.publisher.l0_2
import com.moloco.sdk.internal.publisher.m0_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z_2
import com.yandex.div.core.player.DivPlayerView
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import com.yandex.div.core.view2.divs.widgets.DivTabsLayout
import com.yandex.div.core.widget.LoadableImageView
import com.yandex.div.internal.widget.tabs.ScrollableViewPager
import content.OutgoingBody
import database.IgnoreFailures
import database.SaveRawJsonsStatement
import expressions.ListExpression
import expressions.Resolver
import http.HeaderMap
import http.HeaderMapBuilder
import image.BitmapResult
import image.DrawableResult
import image.ImageResult
import input.InputBinder
import kotlin.jvm.internal.Ref
import loading.ImageLoadCallback
import mask.MaskedText
import model.ActionSpec
import model.ContainerNode
import model.ElementNode
import model.InputKeyboardType
import model.StateOption
import model.TabsSpec
import model.VisibilityMode
import observers.ValueObserver
import org.json.JSONArray
import registry.VariableRegistry
import resources.ViewTags
import storage.RawJsonStore
import values.ValuesBuilder
import variables.ArrayStoredVariable
import variables.StoredVariable

/**
 * kind selects the branch of invoke, and target and argument are captured values whose types are
 * fixed by that branch, so a mismatch shows up only when invoke runs.
 */
class DispatchLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Function1<Any?, Any?> {

    /**
     * Kind 1: the layout becomes target and the binder becomes argument, so the branch can record
     * the selected tab id on the binder and move the layout's pager.
     */
    constructor(binder: TabsBinder, layout: DivTabsLayout) : this(1, layout, binder)

    /**
     * Kind 24: function transforms the array held by a variable, and the view is passed to l_2.d0
     * with an IllegalArgumentException when the variable does not fit.
     */
    constructor(view: Div2View, function: Function1<*, *>) : this(24, view, function)

    /**
     * Kind 0: stores the layout and tabs, and only the tab count is read later, to build the set
     * of pages whose scrolling is disabled.
     */
    constructor(layout: DivTabsLayout, binder: TabsBinder, tabs: TabsSpec) : this(0, layout, tabs)

    /**
     * Kind 20: keeps the binding context and resolver, which the branch uses to reach the action
     * handlers and to evaluate an action url.
     */
    constructor(
        bindingContext: BindingContext,
        view: Div2View,
        resolver: Resolver,
        layout: DivStateLayout,
    ) : this(20, bindingContext, resolver)

    /**
     * Kind 10: the callback runs for a variable only when the registry's name map has no non-null
     * entry for that variable's name.
     */
    constructor(registry: VariableRegistry, function: Function1<*, *>) : this(10, registry, function)

    /**
     * Dispatches on kind, and value's expected type differs per branch, so the unchecked casts
     * below hold only while kind is paired with matching value, target and argument types.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? =
        when (kind) {
            // Kind 0: a value of true leaves every page scrollable and false disables scrolling on
            // all pages. With three tabs that is the set {0, 1, 2}, and with no tabs lastIndex is
            // -1, so the range is empty.
            0 -> {
                val isFixedWidth = value as Boolean
                val layout = target as DivTabsLayout
                // Nothing happens while the layout has no tabs adapter.
                layout.divTabsAdapter?.apply {
                    val tabs = argument as TabsSpec
                    val lastIndex = tabs.items.size - 1

                    val disabledScrollPages = if (isFixedWidth) {
                        LinkedHashSet<Int>()
                    } else {
                        IntRange(0, lastIndex).toMutableSet()
                    }

                    c.setDisabledScrollPages(disabledScrollPages)
                }
                Unit
            }
            // Kind 1: the selected id is stored on the binder whether or not a pager holder
            // exists.
            1 -> {
                val tabId = (value as Number).toLong()
                val binder = argument as TabsBinder
                binder.selectedTabId = tabId
                (target as DivTabsLayout).divTabsAdapter?.pagerHolder?.let { holder ->
                    // Clamp the tab id to the Int range
                    val highBits = tabId shr 31
                    // A Long fits in an Int exactly when shifting it right by 31 leaves only sign
                    // bits, 0 or -1, and otherwise it saturates. So 5 stays 5, while 3,000,000,000
                    // shifts to 1 and becomes Int.MAX_VALUE.
                    val position = if (highBits != 0L && highBits != -1L) {
                        if (tabId > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        tabId.toInt()
                    }
                    val pager = holder.view as ScrollableViewPager
                    // The pager moves, with smooth scrolling, only when its current page differs,
                    // so a repeated id causes no redundant scroll.
                    if (pager.currentItem != position) {
                        pager.setCurrentItem(position, true)
                    }
                }
                Unit
            }
            // Kind 2: the headers in target are appended first and the body's own headers after
            // them.
            2 -> {
                val builder: ValuesBuilder = value as HeaderMapBuilder
                builder.appendAll(target as HeaderMap)
                builder.appendAll((argument as OutgoingBody).headers())
                Unit
            }
            // Kind 3: an OK result is forwarded with its code and data to the helper's c().l call,
            // and any other result code finishes the activity.
            3 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val helper = target as com.facebook.login.v_2
                    helper.c().l(
                        com.facebook.internal.i.Login.e(),
                        result.resultCode,
                        result.data,
                    )
                } else {
                    val activity = argument as FragmentActivity
                    activity.finish()
                }
                Unit
            }
            4 -> {
                value as Boolean
                // Builds ad info from the c field of argument and passes it to
                // onRewardedVideoCompleted on target.
                val info = createAdInfo((argument as l0_2).c)
                val callback = target as m0_2
                callback.onRewardedVideoCompleted(info)
                Unit
            }
            // Kind 5: the events f, b and d each call update(null, true) on the controller's g
            // state. Every other event goes to the listener in argument, and an event that matches
            // none of the checks is ignored.
            5 -> {
                val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2
                val controller = target as j1
                val state = controller.g
                when (event) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.f -> {
                        state.update(null, true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.b -> {
                        state.update(null, true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.d -> {
                        state.update(null, true)
                    }
                    else -> {
                        val listener = argument as z_2
                        // Checks run in order: h gives a(true), c gives a(false), a gives a(), and
                        // any b_2 event passes its a field to c. Equality with a constant is
                        // tested before the type test.
                        when {
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.h -> {
                                listener.a(true)
                            }
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.c -> {
                                listener.a(false)
                            }
                            event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a -> {
                                listener.a()
                            }
                            event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2 -> {
                                listener.c(event.a)
                            }
                            else -> {}
                        }
                    }
                }
                Unit
            }
            // Kind 6: reads the node's position and size, divides both by the screen density and
            // rebuilds the service state with the same button type.
            6 -> {
                val coordinates = value as LayoutCoordinates
                val serviceState = target as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = serviceState.a
                val displayMetrics = Resources.getSystem().displayMetrics
                val density = displayMetrics.density

                // Each coordinate is truncated to an Int before the division, so at density 2 a
                // left of 101.7 becomes 101 / 2 = 50.5.
                val left = Offset.e(coordinates.A(0L)).toInt() / density
                val top = Offset.f(coordinates.A(0L)).toInt() / density
                val position = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(left, top)

                // The size comes packed in one Long, with height in the low 32 bits and width in
                // the high 32 bits. A packed width of 200 and height of 100 at density 2 gives a
                // width of 100 and a height of 50.
                val height = (coordinates.a() and 0xffffffffL).toInt() / density
                val width = (coordinates.a() shr 32).toInt() / density
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h(width, height)

                val updatedState = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2(
                    buttonType,
                    position,
                    size,
                )

                // The callback fires only for a node with positive size and only when the rebuilt
                // state differs from the current one, so a layout pass that changes nothing
                // reports nothing.
                if (height > 0f && width > 0f && updatedState != serviceState) {
                    val callback = argument as Function1<Any?, Any?>
                    callback.invoke(updatedState)
                }
                Unit
            }
            // Kind 7: the compose state is written before the callback runs, so a read of that
            // state inside the callback sees the new value.
            7 -> {
                val updatedState = value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val state = argument as MutableState<Any?>
                val callback = target as Function1<Any?, Any?>
                state.value = updatedState
                callback.invoke(updatedState)
                Unit
            }
            // Kind 8: returns the View that the loader produces for this context and render data.
            8 -> {
                val context = value as Context
                val loadView = target as Function2<Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2, View>
                val renderData = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
                loadView.invoke(context, renderData)
            }
            // Kind 9: the holder keeps the last value seen, and the observer is called only when
            // the new value is not equal to it. The holder is updated before the observer runs.
            9 -> {
                val variable = value as StoredVariable
                val newValue = variable.currentValue()
                val holder = target as Ref.ObjectRef<Any?>
                if (holder.element != newValue) {
                    holder.element = newValue
                    (argument as ValueObserver).onValueChanged(newValue)
                }
                Unit
            }
            // Kind 10: a name mapped to null counts as absent, so the callback also runs for such
            // names.
            10 -> {
                val variable = value as StoredVariable
                val registry = target as VariableRegistry
                if ((registry.byName as LinkedHashMap<Any?, Any?>)[variable.name()] == null) {
                    val callback = argument as Function1<Any?, Any?>
                    callback.invoke(variable)
                }
                Unit
            }
            // Kind 11: appends one save statement for the captured raw JSON list, passing
            // IgnoreFailures.instance as its onFailedTransactions argument.
            11 -> {
                val statements = value as MutableList<Any?>
                target as RawJsonStore
                val onFailedTransactions = IgnoreFailures.instance
                val rawJsons = argument as List<Any?>
                statements.add(SaveRawJsonsStatement(rawJsons, onFailedTransactions))
                Unit
            }
            // Kind 12: always returns true. Only container nodes have their data expression
            // evaluated with the resolver, and each result goes to the end of the deque, so
            // results keep the order the nodes arrive in.
            12 -> {
                val node = value as ElementNode
                if (node is ContainerNode) {
                    val evaluated = node.data.expression.evaluate(argument as Resolver)
                    (target as ArrayDeque<Any?>).addLast(evaluated)
                }
                true
            }
            13 -> {
                // Kind 13: the callback receives the result, which may be null, before the view's
                // bitmap load reference tag is cleared.
                val callback = target as ImageLoadCallback
                val result = value as ImageResult?
                callback.invoke(result)
                (argument as LoadableImageView).setTag(ViewTags.bitmap_load_references_tag, null)
                Unit
            }
            // Kind 14: hands the incoming string and the argument view to ViewCompat.M.
            14 -> {
                val description = value as String
                target as StateDescriptionBinder
                val view = argument as View
                ViewCompat.M(view, description)
                Unit
            }
            // Kind 15: each keyboard type maps to one integer input type for the view, and every
            // type except multi-line text turns horizontal scrolling on.
            15 -> {
                val keyboardType = value as InputKeyboardType
                val mapper = target as InputBinder

                mapper.run {
                    // The when has no else branch over the enum, so a new keyboard type will not
                    // compile here until it is given a value.
                    val type = when (keyboardType) {
                        InputKeyboardType.MULTI_LINE_TEXT -> 131073
                        InputKeyboardType.PHONE -> 3
                        InputKeyboardType.NUMBER -> 12290
                        InputKeyboardType.URI -> 17
                        InputKeyboardType.EMAIL -> 33
                        InputKeyboardType.PASSWORD -> 129
                        InputKeyboardType.SINGLE_LINE_TEXT -> 1
                    }
                    val inputView = argument as DivInputView
                    inputView.inputType = type
                    inputView.setHorizontallyScrolling(keyboardType != InputKeyboardType.MULTI_LINE_TEXT)
                }
                Unit
            }
            // Kind 16: the ref always takes the new value, null included, but the view changes
            // only for a non-null edit. The selection is set after the text so the cursor position
            // indexes into the new text.
            16 -> {
                val edit = value as MaskedText?
                val state = target as Ref.ObjectRef<Any?>

                state.element = edit
                if (edit != null) {
                    val text = edit.text()
                    val inputView = argument as DivInputView
                    inputView.setText(text)
                    inputView.setSelection(edit.cursorPosition)
                }
                Unit
            }
            // Kind 17: nothing happens until the ref holds a value. After that, the held value,
            // cast to String, and the new text are passed to B on the view.
            17 -> {
                val text = value as String
                val state = target as Ref.ObjectRef<Any?>

                state.element?.let {
                    (argument as Div2View).B(it as String, text)
                }
                Unit
            }
            // Kind 18: every call appends all current values of the expression's state to the
            // collector, so repeated calls add the same values again.
            18 -> {
                (value as Number).toLong()
                val collector = target as ItemCollector
                val data = argument as ListExpression
                collector.items.addAll(data.state().values())
                Unit
            }
            // Kind 19: returns whether the option id, evaluated with the resolver, equals
            // argument. A null argument matches only an id that evaluates to null.
            19 -> {
                val option = value as StateOption
                val resolver = target as Resolver
                option.id.evaluate(resolver) == (argument as String?)
            }
            // Kind 20: evaluates the action's optional url with the resolver, and an action
            // without a url leaves uri null.
            20 -> {
                val action = value as ActionSpec
                val handlers = (target as BindingContext).actionHandlers as ActionHandlerHolder
                val resolver = argument as Resolver
                val url = action.url
                val uri = url?.evaluate(resolver) as Uri?

                if (uri != null && handlers.handler.get() != null) {
                    throw ClassCastException()
                }
                Unit
            }
            // Kind 21: a non-null image makes the preview visible and is set on it as a drawable
            // or bitmap, while any other ImageResult type leaves the preview content unchanged.
            // The player view is made visible in every case, even for a null image.
            21 -> {
                val image = value as ImageResult?
                if (image != null) {
                    val preview = argument as ImageView
                    preview.visibility = View.VISIBLE
                    when (image) {
                        is DrawableResult -> preview.setImageDrawable(image.drawable)
                        is BitmapResult -> preview.setImageBitmap(image.bitmap)
                    }
                }
                (target as DivPlayerView).visibility = View.VISIBLE
                Unit
            }
            // Kind 22: gone maps each child value to its last known visibility, and visible lists
            // the shown children. Only a change of visibility touches the list, so a repeated mode
            // does nothing.
            22 -> {
                val visibility = value as VisibilityMode
                val layout = target as VisibilityAwareItems
                val child = argument as IndexedValue<Any?>

                layout.apply {
                    val states = gone as MutableMap<Any?, Boolean>
                    val items = visible as ArrayList<IndexedValue<Any?>>
                    val wasVisible = states[child.value] ?: false
                    // A null mode counts as hidden, as does GONE, and every other mode counts as
                    // visible.
                    val isVisible = visibility != null && visibility != VisibilityMode.GONE

                    when {
                        // With visible indices [0, 3], a child at index 2 first finds 3 at
                        // position 1 and is inserted there, giving [0, 2, 3]. A child at index 5
                        // finds nothing, so -1 falls back to appending at the end.
                        !wasVisible && isVisible -> {
                            // Keep the visible items ordered by their original index
                            val index = items.indexOfFirst { child.index < it.index }
                                .takeIf { index -> index != -1 } ?: items.size

                            items.add(index, child)
                            onItemInserted(index)
                        }
                        wasVisible && !isVisible -> {
                            // The position is looked up before removal so that onItemRemoved
                            // receives the slot the child occupied.
                            val index = items.indexOf(child)
                            items.removeAt(index)
                            onItemRemoved(index)
                        }
                    }

                    // Recorded after the list update so that the next call compares against this
                    // state.
                    states[child.value] = isVisible
                }
                Unit
            }
            // Kind 23: inserts argument into the list at the index held in target, and an index
            // beyond the list size makes add throw IndexOutOfBoundsException.
            23 -> {
                val items = value as MutableList<Any?>
                items.add(target as Int, argument)
                Unit
            }
            // Kind 24: a non-array variable, or one whose current value is not a JSONArray, goes
            // to l_2.d0 with an IllegalArgumentException and is left unchanged. Otherwise the
            // array the callback returns replaces the value, and the variable is returned in every
            // case.
            24 -> {
                val variable = value as StoredVariable
                val divView = target as Div2View
                if (variable !is ArrayStoredVariable) {
                    com.moloco.sdk.internal.publisher.nativead.l_2.d0(
                        divView.view,
                        IllegalArgumentException("Action requires array variable"),
                    )
                } else {
                    val array = variable.currentValue() as? JSONArray
                    if (array == null) {
                        com.moloco.sdk.internal.publisher.nativead.l_2.d0(
                            divView.view,
                            IllegalArgumentException("Invalid variable value"),
                        )
                    } else {
                        val callback = argument as Function1<Any?, Any?>
                        val newValue = callback.invoke(array) as JSONArray
                        variable.setArray(newValue)
                    }
                }
                variable
            }
            else -> {
                // Default kind: the optional callback in target runs first, then the one in
                // argument, both with the same value. A null value fails the cast to Any.
                val receiver = value as Any
                val callback = target as Function1<Any?, Any?>?
                callback?.invoke(receiver)
                (argument as Function1<Any?, *>).invoke(receiver)
                Unit
            }
        }
}
