package app.puzzle.event

/** 初始拼图列表
 * layoutList: 拼图布局列表
 * bottomList: 底部列表
 */
data class PlayInit(val layoutList: ArrayList<*>, val bottomList: ArrayList<*>) : ItemInfo() {
    /** handleIntent(PlayInit): load the picture and cut it; the lists come back in this event. */
    companion object : com.facebook.appevents.j()
}
