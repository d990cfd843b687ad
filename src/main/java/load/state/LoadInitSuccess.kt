/*
 * Initial-load LoadState whose items come as a mutable ArrayList.
 */
package load.state

data class LoadInitSuccess<T : Any>(
    val dataList: ArrayList<T>
) : LoadState()
