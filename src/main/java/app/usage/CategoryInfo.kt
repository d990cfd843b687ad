/*
 * Load state for one category: its start time and pending image uuids.
 */
package app.usage

data class CategoryInfo(
    val name: String,
    val startTime: Long,
    val imageList: MutableSet<String> = LinkedHashSet()
)
