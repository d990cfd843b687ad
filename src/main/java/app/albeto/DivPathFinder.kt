/*
 * Finds nodes in a tree of div models and the DivStateLayout views that show them. findDivById
 * searches the model tree depth-first. Templates, repeats and conditions are expanded into
 * ResolvedState items through CoroutineUtils, and each item carries its own resolver.
 * findStateLayout searches the view hierarchy for a layout whose path key matches.
 * findStateWithLayout uses both: it requires a matching layout for the path or its parent, then
 * follows the path's ids from the holder's root down to a DivStateDiv.
 */
package app.albeto

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import div.CustomDiv
import div.DivCondition
import div.DivGalleryDiv
import div.DivGif
import div.DivRepeat
import div.DivSequence
import div.DivSpacer
import div.DivStack
import div.DivStateDiv
import div.DivStateHolder
import div.DivTemplateRef
import div.ImageDiv
import div.InputDiv
import div.MetadataSink
import div.SeparatorDiv
import div.SliderDiv
import div.TextDiv
import div.VideoDiv
import divitems.ResolvedState
import expressions.ValueResolver
import util.CoroutineUtils

object DivPathFinder {
    /**
     * Returns the first match in child order, or null. Only a DivStateDiv is compared with the id,
     * using its id, else its name, else an empty string; a non-matching state div is still
     * searched through its children. Leaf kinds always end the search with null.
     */
    fun findDivById(root: MetadataSink, id: String, resolver: ValueResolver): MetadataSink? {
        return when (root) {
            is DivStateDiv -> if ((root.data.id ?: root.data.name ?: "") == id) root else root.data.children.firstNotNullOfOrNull { it.div?.let { d -> findDivById(d, id, resolver) } }
            is DivGalleryDiv -> root.data.items.firstNotNullOfOrNull { it.div?.let { d -> findDivById(d, id, resolver) } }
            is DivTemplateRef -> findInItems(id, CoroutineUtils.buildTemplateItems(root.data, resolver))
            is DivSequence -> CoroutineUtils.sequenceItems(root.data).firstNotNullOfOrNull { DivItemCast.invoke(it)?.let { d -> findDivById(d, id, resolver) } }
            is DivRepeat -> findInItems(id, CoroutineUtils.buildRepeatItems(root.data, resolver))
            is DivCondition -> findInItems(id, CoroutineUtils.buildConditionItems(root.data, resolver))
            is DivStack -> root.data.items?.firstNotNullOfOrNull { it?.let { d -> findDivById(d, id, resolver) } }
            is TextDiv, is ImageDiv, is DivSpacer, is SeparatorDiv, is VideoDiv, is CustomDiv, is DivGif, is InputDiv, is SliderDiv -> null
        }
    }

    // Each built item is searched with its own resolver.
    fun findInItems(id: String, items: Iterable<ResolvedState>): MetadataSink? {
        return items.firstNotNullOfOrNull { findDivById(it.div, id, it.resolver) }
    }

    /**
     * A non-ViewGroup gives null. A DivStateLayout whose path key matches is returned without
     * searching its children; any other group has its children searched depth-first, in order.
     */
    fun findStateLayout(view: View, path: StatePath): DivStateLayout? {
        return (view as? ViewGroup)?.let { vg ->
            (vg as? DivStateLayout)?.let { if (it.path?.key() == path.key()) it else null } ?: vg.iterator().asSequence().firstNotNullOfOrNull { findStateLayout(it, path) }
        }
    }

    fun findStateWithLayout(view: View, stateView: DivStateHolder, path: StatePath, resolver: ValueResolver): Pair<DivStateLayout?, DivStateDiv>? {
        val layout = findStateLayout(view, path)
        // Gives null only when no layout matches, the parent path has no parts, and the holder's
        // id equals the path index.
        if (layout == null && path.parent().parts.isEmpty() && stateView.id == path.index) return null
        // The parent lookup only decides whether to continue. When just the parent matches, the
        // returned pair still carries the null layout.
        layout ?: findStateLayout(view, path.parent()) ?: return null
        // An empty path gives null, so the whole call returns null, as it does when the last node
        // found is not a DivStateDiv.
        val baseDiv = (if (path.parts.isEmpty()) {
            null
        } else {
            var cur: MetadataSink? = stateView.root
            for (part in path.parts) {
                // Each part's second element is the id searched for under the previous match,
                // always with the same resolver. A miss leaves cur null, and the next step breaks
                // out of the loop.
                cur = findDivById(cur ?: break, part.second, resolver)
            }
            cur
        }) as? DivStateDiv ?: return null
        return layout to baseDiv
    }
}
