/*
 * Load state holding the extra list returned by a successful load-more.
 */
package app.loadstate

data class LoadMoreSuccess(val dataList: List<*>) : LoadState()
