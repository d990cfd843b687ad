/*
 * Handles gestures and dropped pieces for the content area of the puzzle. onExit picks the piece
 * under the pointer and hands it to playState.dragLayer; onMove either forwards that drag or pans
 * the content with limits at the edges; onDropAnimate zooms around the gesture centre. onDrop
 * makes a PieceNode for the dropped PieceItem, then takes one of three paths: it animates the node
 * back inside the allowed area, snaps it into place, or runs progressAnimation with nearby pieces
 * it can join. Before any of these animations is launched, the piece's inProcessing flag is set,
 * so other drops leave it out of their join search. applyBounds copies the scale and offset into
 * playState after each change, and cancelAnimation runs before new gestures so they don't fight a
 * running settle animation.
 */
package puzzle.drag

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.renleria.puzzle.game.core.PieceItem
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.puzzle.event.BringTopZOrderAction
import app.puzzle.event.DragStartAction
import app.puzzle.event.TapInLayoutAction
import piece.DragState

/**
 *  拖拽控制器 负责拖入碎片的初始化、拖动选择以及选择后的动画流程
 */
class DragController(
        playState: PlayState,
        minScale: Float,
        maxScale: Float,
        val dragScale: Float,
        val touchSlop: Float,
    ) : DragTarget(playState, DragArea.Content, minScale, maxScale) {

    /**
     * The node picked up in onExit; onMove forwards it to the drag layer while it is set, and
     * onEnter ends that drag and clears it.
     */
    var draggedItem: PieceNode? = null
    // 当前正在运行的动画
    var animationScope: AnimationScope<*, *>? = null
    // 放下碎片时上边界的额外偏移
    var dropTopInset: Float = 0f
    // 缩放平移复位动画的开始时间（DeferredAction 12 清零）
    var startTime = 0L
    // 已放入的碎片节点
    val items: ArrayList<PieceNode> = arrayListOf()

    /**
     * The pieceItem argument is ignored; the result is this area's zoom times the play scale, e.g.
     * 2 × 0.5 = 1.
     */
    override fun scaleFor(pieceItem: PieceItem): Float {
        return scale * playState.scale
    }

    /**
     * @param item 放下的碎片
     * @param position 放下的位置
     */
    override fun onDrop(
            scope: CoroutineScope,
            item: PieceItem,
            origin: Offset,
            position: Offset,
            level: Int,
        ) {
        // 更新碎片状态
        item.updatePlace(2)
        item.updateDragState(DragState.Normal)
        val target = this.playState
        item.updateScale(target.scale)
        // createDragItem adds the node to items and sets its parent to this controller, so below
        // node.parent is never null and its scaleFor is this class's scaleFor.
        val node = createDragItem(item)
        // 坐标转换
        node.moveTo(position - (parent?.anchor ?: Offset.Zero))
        // 计算可放置的边界
        val sl = bounds.left - anchor.x * scale
        // The limits are widened by the anchor margins at the current scale, so a piece may lie
        // partly in the margins.
        val er = anchor.x * scale + bounds.right
        // A positive dropTopInset moves the top limit down by inset × scale.
        val sb = bounds.top - (getTopOffset() - dropTopInset * scale)
        val eb = getBottomOffset() + bounds.bottom

        val b = node.bounds
        var tempLeft = b.left
        var tempTop = b.top

        // 扩大容器边界
        val container = node.item
        // Because the parent is this controller, this equals scale × playState.scale; the 1.0
        // fallback only applies if the node has no parent.
        val linkedScale = node.parent?.scaleFor(container) ?: 1.0f
        // Each limit is pulled inward by the piece's neighbour extent on the opposite side, at
        // screen scale.
        val adjustedSl = container.getRightItemWidth() * linkedScale + sl
        val adjustedEr = er - container.getLeftItemWidth() * linkedScale
        val adjustedSb = container.getBottomItemHeight() * linkedScale + sb
        val adjustedEb = eb - container.getTopItemHeight() * linkedScale
        var overflow = false
        // 检查位置情况 获取调整的位置左边
        if (b.right < adjustedSl) {
            // The piece is moved so that its right edge lands on the limit: left 10, right 50 and
            // adjustedSl 80 give tempLeft 40.
            tempLeft = adjustedSl - (b.right - b.left)
            overflow = true
        } else if (b.left > adjustedEr) {
            // A piece past the right limit has its left edge pinned to that limit.
            tempLeft = adjustedEr
            overflow = true
        }
        if (b.bottom < adjustedSb) {
            tempTop = adjustedSb - (b.bottom - b.top)
            overflow = true
        } else if (b.top > adjustedEb) {
            tempTop = adjustedEb
            overflow = true
        }
        // 如果容器进行过调整 则说明需要进行动画处理
        if (overflow) {

            // The flag keeps this piece out of other drops' join search (see the filter below)
            // while the move-back animation runs. Returning here means no join is tried for this
            // drop.
            container.inProcessing = true
            // 移出边界 需要改变位置
            scope.launch(Dispatchers.Main) { moveBackIntoBounds(tempLeft, b.left, tempTop, b.top, node) }
            return
        }

        // 拖动和拼图的缩放比例
        val scale1 = node.parent?.scaleFor(container) ?: 1.0f
        // 两者改变的位置描述
        val offX = container.getOffsetX() * scale1
        // The piece's offsets are scaled to screen size so that they can be compared with
        // touchSlop. For example, offsets (3, -4) at scale1 2 give (6, -8), which is within a
        // touchSlop of 8.
        val offY = container.getOffsetY() * scale1
        // 偏移都在触发范围内
        val inSlop = abs(offX) <= node.touchSlop && abs(offY) <= node.touchSlop

        if (inSlop) {
            var canJoin = true
            // Border pieces may snap on their own. Any other piece needs a neighbour from
            // getJoinIndexList that this node can already find.
            if (!container.isBorder) {
                // 至少有一个相邻碎片已在当前节点中
                canJoin = container.getJoinIndexList().any { node.findPieceByIndex(it) != null }
            }
            // 当距离是最小距离时 直接合并
            if (canJoin) {
                // The raw offsets, without scaling, are what joinPieces receives.
                val ox = container.getOffsetX()
                val oy = container.getOffsetY()

                container.inProcessing = true
                scope.launch(Dispatchers.Main) {
                    joinPieces(
                        ox,
                        oy,
                        node,
                        scope
                    )
                }
                return
            }
        }
        // 否则计算距离 找到距离足够近且可以合并的拼图
        val joinNodeList =
            // 排除处理中、已放置、已有父节点的以及自身
            items
                .filter {
                    // Candidates must be idle, not yet placed, without a parent, and not the
                    // dropped piece.
                    !it.item.inProcessing
                            && !it.item.isPlaced
                            && it.item.parent == null
                            && container.index != it.item.index
                }
                //过滤可以合并的
                .filter { it.item.checkJoin(container) }
                //过滤距离够近的
                .filterTo(ArrayList()) {
                    val offX2 = it.item.getOffsetX()
                    val offY2 = it.item.getOffsetY()
                    val offXUse = container.getOffsetX()
                    val offYUse = container.getOffsetY()
                    // The distance between the candidate's offset and the dropped piece's offset,
                    // without scaling: offsets (10, 0) and (13, 4) give 5.
                    val distance = hypot(offX2.toFloat() - offXUse, offY2.toFloat() - offYUse)
                    // 移动的距离小于此距离时 开始拼接
                    val tInt = it.playState.zIndex
                    // With a positive zIndex the threshold is zIndex × 0.35, so zIndex 20 allows a
                    // distance under 7. Otherwise the candidate's touchSlop is used.
                    val lessThan = if (tInt > 0) {
                        distance < (tInt * 0.35f)
                    } else {
                        distance < it.touchSlop
                    }
                    lessThan
                }
        // 存在可以合并的拼图
        if (joinNodeList.isNotEmpty()) {
            // The dropped piece and every candidate are flagged before the animation starts, so a
            // second drop can't claim them in the meantime.
            container.inProcessing = true

            val filterLists = joinNodeList.map { it.item };

            filterLists.forEach {
                it.inProcessing = true
            }
            // 更新层级
            playState.viewModel.handleIntent(BringTopZOrderAction(filterLists))

            // 合并 以第一个为准
            var dragNode = joinNodeList.first()

            // One candidate A becomes the anchor. With several candidates, the dropped node is the
            // anchor instead.
            if (joinNodeList.size > 1) {
                // 多个时以放下的节点为准
                dragNode = node
            }
            // 将放下的节点放到列表末尾
            if (dragNode != node) {
                // With one candidate, A is taken out and the dropped node is put in, so the list
                // [A] becomes [node] and A is kept only as dragNode. With several candidates
                // dragNode is node, and the list is left as it is.
                joinNodeList.remove(dragNode)

                joinNodeList.add(node)
            }
            // 设置拖拽会话
            val dragSessionList = joinNodeList.mapTo(ArrayList()) {
                // Every session starts from the anchor's offset, not from its own.
                DragSession(it, dragNode.item.getOffsetX().toFloat(), dragNode.item.getOffsetY().toFloat())
            }
            // The anchor is passed to PuzzleActionLambda inside a mutable holder.
            val dragNodeRef = Ref.ObjectRef<PieceNode>()
            dragNodeRef.element = dragNode
            scope.launch { progressAnimation(this@DragController, scope, joinNodeList, dragNodeRef, dragSessionList) }
        }
    }

    override fun onEnter(scope: CoroutineScope, position: Offset) {
        // The drag layer is told to end the drag before the reference is cleared; then the content
        // is animated back within bounds.
        draggedItem?.let { playState.dragLayer.onDragEnd(source, it.item) }
        draggedItem = null
        settleToBounds(scope, true)
    }

    override fun onExit(scope: CoroutineScope, position: Offset) {
        // A running settle animation is stopped so it doesn't move the content under the new drag.
        cancelAnimation()
        val item = findItemAt(position)
        // Placeholder pieces can't be picked, and in that case draggedItem keeps its previous
        // value.
        if (item?.item?.isPlaceHolder == true) {
            return
        }
        draggedItem = item
        item?.let {
            // 获取拖动位置中下标
            val index = items.indexOf(it)
            val slop = this@DragController.parent?.anchor ?: Offset.Zero
            val bounds = it.bounds

            // The drag layer works in the parent's coordinates, so the parent's anchor is added to
            // the node's top-left corner.
            val global = Offset(slop.x + bounds.left, slop.y + bounds.top)
            // The displayed width relative to the source width, times the node scale: width 100,
            // sWidth 200 and scale 1.5 give 0.75.
            val widthRatio =
                (bounds.width / it.item.sWidth.toFloat()) * (it.scale)
            playState.dragLayer.onDragStart(source, it.item, index, global, widthRatio)

            val action = DragStartAction(it.item, true)
            playState.viewModel.handleIntent(action)
        }
    }

    override fun onMove(scope: CoroutineScope, position: Offset, delta: Offset) {
        cancelAnimation()
        val dragged = draggedItem
        // While a piece is being dragged, the move goes to the drag layer and the content doesn't
        // pan.
        if (dragged != null) {
            val global = (parent?.anchor ?: Offset.Zero) + position
            playState.dragLayer.onDragMove(dragged.item, source, global, delta)
        } else {
            // 平移内容区 已到边界的方向不再移动
            var panX = delta.x
            var panY = delta.y
            var limited = false
            // Moving up (delta.y < 0) is blocked once isOverflowingDown holds; any other vertical
            // move is blocked once isOverflowingUp holds.
            if (if (delta.y < 0f) isOverflowingDown() else isOverflowingUp()) {
                panY = 0f
                limited = true
            }
            if (delta.x < 0f) {
                // Moving left stops once the right edge is inside the right margin; moving right
                // stops once the left edge reaches the left margin.
                if (bounds.right <= (parent?.size ?: size).width - anchor.x * scale) {
                    panX = 0f
                    limited = true
                }
            } else if (bounds.left >= anchor.x * scale) {
                panX = 0f
                limited = true
            }
            val pan = if (limited) Offset(panX, panY) else delta
            // The pan is divided by the zoom because offset is in unscaled units: delta (30, 0) at
            // scale 2 lowers offset.x by 15.
            offset = offset - pan / scale
            applyBounds()
            // The settle is not animated, so any overflow that is left is clamped at once during
            // the pan.
            settleToBounds(scope, false)
        }
    }

    override fun onTap(scope: CoroutineScope, position: Offset) {
        val node = findItemAt(position)
        if (node != null) {
            val source = this.source
            // 仅内容区和容器区响应点击
            if (source == DragArea.Content || source == DragArea.Container) {
                playState.viewModel.handleIntent(TapInLayoutAction(node.item))
            }
        }
    }

    override fun onDragStart(scope: CoroutineScope) {
        settleToBounds(scope, true)
    }

    override fun onTouchDown(scope: CoroutineScope) {
        cancelAnimation()
    }

    override fun onDropAnimate(scope: CoroutineScope, centroid: Offset, pan: Offset, zoom: Float) {
        cancelAnimation()
        // 缩放前的比例
        val scKeep = scale
        // 按手势缩放并限制在范围内
        scale = (zoom * scKeep).coerceIn(minScale, maxScale)
        // 保持手势中心点下的内容位置不变
        val center = centroid - anchor
        // This keeps the content point under the centroid in place and then applies the pan. With
        // scale 1, zoom 2, centre (100, 0) and no pan, offset.x grows by 100 − 50 = 50.
        offset = (offset + center / scKeep) - (center / scale + pan / scKeep)
        applyBounds()
    }

    override fun contains(x: Offset, y: Offset): Boolean {
        // A parent, when there is one, decides the hit area.
        return parent?.contains(x, y) ?: super.contains(x, y)
    }

    override fun applyBounds() {
        super.applyBounds()
        // The new scale and offset are written into playState's state holders after every bounds
        // update.
        this.playState.scaleState.value = scale
        val delta = Offset(offset.x, offset.y)
        this.playState.dragOffsetState.value = delta
    }

    /**
     * 创建 DragItem 对应的节点并加入当前控制器
     *  1.启用 stateOffset
     *  2.@linkedTarget 设为当前控制器
     *  3.按 item 的尺寸和位置进行布局
     */
    fun createDragItem(pieceItem: PieceItem): PieceNode {
        // This is done before the node is built, and the scale is set before the layout is
        // applied.
        pieceItem.enableStateOffset()
        val node = PieceNode(
            playState,
            pieceItem,
            dragScale,
            touchSlop,
            maxScale,
        )
        pieceItem.updateScale(playState.scale)
        // The node is appended, so it becomes the top one for findItemAt.
        this.items.add(node)
        node.parent = this
        node.updateLayout(
            IntSize(pieceItem.width, pieceItem.height),
            Offset(pieceItem.left.toFloat(), pieceItem.top.toFloat()),
        )
        return node
    }

    /**
     * 按布局列表重建节点：界面在布局列表（UpdateLayoutListAction）变化时调用，列表末尾的碎片在最上层
     */
    fun updateItems(list: List<PieceItem>) {
        // All nodes are rebuilt from scratch, in the order of the list.
        items.clear()
        list.forEach { createDragItem(it) }
    }

    /**
     * 取消当前动画
     */
    fun cancelAnimation() {
        if (
            animationScope == null
        ) {
            return
        }
        // An animation that has already finished is dropped without a cancel call. A running one
        // is cancelled. Either way the field ends up null.
        if (!(animationScope?.isRunning ?: true)) {
            animationScope = null
        }
        animationScope?.cancelAnimation()
        animationScope = null
    }

    /**
     * 动画交由 function<SettleAnimation.kt>处理
     */
    fun settleToBounds(scope: CoroutineScope, animated: Boolean) {
        // 取消动画
        cancelAnimation()
        // 初始化当前位置
        val currentBounds = bounds
        var currentBoundsLeftPos = currentBounds.left
        var currentBoundsTopPos = currentBounds.top
        // 计算是否超出，如超出则进行调整
        val anchorLeftPos = anchor.x * scale
        // The right edge must reach the parent's width minus the right margin. The left edge must
        // not pass the left margin.
        val anchorRightPos = (parent?.size ?: size).width - anchor.x * scale
        val anchorTopPos = getTopOffset()
        val anchorBottomPos = (parent?.size ?: size).height - getBottomOffset()
        // 是否需要动态调整位置 检查左右是否超出
        var dynamic = false
        // If the left edge has moved inward, the content is pinned to the left margin. Otherwise a
        // gap at the right is closed by moving the right edge to its limit, with the width kept.
        if (currentBounds.left > anchorLeftPos) {
            currentBoundsLeftPos = anchorLeftPos
            dynamic = true
        } else if (currentBounds.right < anchorRightPos) {
            currentBoundsLeftPos = anchorRightPos - (currentBounds.right - currentBounds.left)
            dynamic = true
        }
        // 检查上下是否超出
        if (isOverflowingUp()) {
            currentBoundsTopPos = anchorTopPos
            dynamic = true
        } else if (isOverflowingDown()) {
            currentBoundsTopPos = anchorBottomPos - (currentBounds.bottom - currentBounds.top)
            dynamic = true
        }
        // When animated, the state goes from 0 to 1 and settleAnimation receives the start
        // position and the total change on each axis. Otherwise, offset is set from the target
        // position right away: anchor.x 50, target left 30 and scale 2 give offset.x 10.
        if (dynamic && animated) {
            val animate = AnimationState(0.0f, 0.0f)
            val xRef = Ref.FloatRef()
            val yRef = Ref.FloatRef()
            scope.launch {
                settleAnimation(
                    animate,
                    this@DragController,
                    xRef,
                    currentBounds.left,
                    currentBoundsLeftPos - currentBounds.left,
                    yRef,
                    currentBounds.top,
                    currentBoundsTopPos - currentBounds.top
                )
            }
        } else {
            // 设置位置
            offset =
                Offset(
                    (anchor.x - currentBoundsLeftPos) / scale,
                    (anchor.y - currentBoundsTopPos) / scale,
                )
            applyBounds()
        }
    }

    fun findItemAt(position: Offset): PieceNode? {
        // The best hit distance so far; -1 until the second pass finds a hit.
        var x = -1f
        // The first pass goes from top to bottom and takes the first draggable node whose hit
        // test, run with the flag set to true, returns a distance of 0 or more.
        val itr = items.indices.reversed().iterator()
        var node: PieceNode? = null
        while (itr.hasNext()) {
            val e = itr.next()
            val nd = items[e]
            // 如果可以进行拖曳
            if (nd.item.canDrag()) {
                // The node's bounds are refreshed before each hit test.
                nd.applyBounds()
                val d = nd.hitTestDistance(position, x, true)
                if (d >= 0f) {
                    node = nd
                    break
                }
            }
        }
        if (node == null) {
            // If nothing was hit, a second pass with the flag set to false visits every draggable
            // node. Each hit replaces the previous one and passes its distance to the next test,
            // and the last hit found is the one returned.
            val itr = items.indices.reversed().iterator()
            while (itr.hasNext()) {
                val e = itr.next()
                val nd = items[e]
                // 如果可以进行拖曳
                if (nd.item.canDrag()) {
                    nd.applyBounds()
                    val d = nd.hitTestDistance(position, x, false)
                    if (d >= 0) {
                        node = nd
                        x = d
                    }
                }
            }
        }
        return node
    }

    /**
     * When the content is taller than the space between the margins, this is true if its bottom is
     * above the bottom limit. Otherwise it is true if it lies below the top limit and crosses the
     * bottom limit. For example, with limits 100 and 900, content from 0 to 1000 gives false.
     */
    fun isOverflowingDown(): Boolean {
        val anchorTop = getTopOffset()

        val anchorBottom = (parent?.size ?: size).height - getBottomOffset()
        val anchorHeight =
            (parent?.size ?: size).height - getBottomOffset() - getTopOffset()
        val bottom = this@DragController.bounds.bottom
        val top = this@DragController.bounds.top
        return if (bottom - top > anchorHeight) {
            bottom < anchorBottom
        } else {
            top > anchorTop && bottom > anchorBottom
        }
    }

    /**
     * When the content is taller than the space between the margins, this is true if its top is
     * below the top limit. Otherwise it is true if it crosses the top limit and ends above the
     * bottom limit.
     */
    fun isOverflowingUp(): Boolean {
        val anchorTop = getTopOffset()

        val anchorBottom = (parent?.size ?: size).height - getBottomOffset()
        val anchorHeight =
            (parent?.size ?: size).height - getBottomOffset() - getTopOffset()
        val bottom = this@DragController.bounds.bottom
        val top = this@DragController.bounds.top
        return if (bottom - top > anchorHeight) {
            top > anchorTop
        } else {
            bottom < anchorBottom && top < anchorTop
        }
    }

    fun getBottomOffset(): Float {
        // Space below this area within the parent's height, or its own height, times scale.
        // For example, height 1000, anchor.y 100 and size.height 800 give 100 × scale.
        return ((parent?.size ?: size).height - anchor.y - size.height) * scale
    }

    /**
     * 移出边界的节点用动画移回（GroupMoveJob）
     */
    suspend fun moveBackIntoBounds(toX: Float, fromX: Float, toY: Float, fromY: Float, node: PieceNode) = coroutineScope {
        // The targets are passed in mutable float holders. coroutineScope waits until the move job
        // finishes before it returns.
        val xRef = Ref.FloatRef()
        xRef.element = toX
        val yRef = Ref.FloatRef()
        yRef.element = toY
        GroupMoveJob(xRef, fromX, yRef, fromY, node).invoke(this)
    }

    /**
     * 吸附到正确位置（PieceAnimation）
     */
    suspend fun joinPieces(ox: Int, oy: Int, node: PieceNode, scope: CoroutineScope) {
        // The same scope is both passed to PieceAnimation and used to run it.
        PieceAnimation(ox, oy, node, scope).invoke(scope)
    }

    /**
     * The top margin, at screen scale.
     */
    fun getTopOffset(): Float {
        return anchor.y * scale
    }
}
