/*
 * Initial-load LoadState carrying a read-only list of items.
 */
package load.state

data class LoadInitCached<T : Any>(
    val dataList: List<T>
) : LoadState()
