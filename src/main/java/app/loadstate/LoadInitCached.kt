/*
 * Load state holding a list served from cache during initial load.
 */
package app.loadstate

data class LoadInitCached(val dataList: List<*>) : LoadState()
