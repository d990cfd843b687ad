/*
 * LoadState carrying a read-only list of items from a further load.
 */
package load.state

data class LoadMoreSuccess<T : Any>(
    val dataList: List<T>
) : LoadState()
