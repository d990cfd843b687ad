/*
 * Successful LoadResult wrapping the untyped API response.
 */
package api.result

data class Success(val data: Any?) : LoadResult()
