/*
 * Load state holding the list returned by a successful initial load.
 */
package app.loadstate

data class LoadInitSuccess(val dataList: List<*>) : LoadState()
