/*
 * Waits 50 ms, then clears inProcessing on each listed node and on dragNode.
 */
package puzzle.drag

import kotlinx.coroutines.delay

internal suspend fun resetProcessingTask(nodeList: ArrayList<PieceNode>, dragNode: PieceNode) {
    // 延迟后重置所有节点的处理中状态
    delay(50)
    for (node in nodeList) {
        node.item.inProcessing = false
    }
    dragNode.item.inProcessing = false
}
