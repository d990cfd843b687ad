package detail.mapper

import com.renleria.puzzle.bean.CollectionBean

class BeanHolder(
    val uuid: String,
    val bean: CollectionBean,
    var selected: Boolean,
    // When the holder was made (the catalogue passes System.currentTimeMillis()).
    val insertAt: Long = 0L,
) {
    /**
     * Not a constructor parameter; callers assign it after creating the holder, and it defaults to
     * 0.
     */
    var position: Int = 0
}
