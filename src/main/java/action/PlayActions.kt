package action

/** Intent: the shine effect ends. */
object HideShineAction : com.facebook.appevents.j()

/** Intent: rebuild the tray list (and save it when forceSave). */
data class RefreshBottomListAction(val forceSave: Boolean) : com.facebook.appevents.j()

/** Intent: rebuild the board list (refresh: send it; save: save it). */
data class RefreshLayoutListAction(val refresh: Boolean, val save: Boolean) : com.facebook.appevents.j()

/** Intent: the tray shows only border pieces, or all. */
data class SetOnlyBorderAction(val onlyBorder: Boolean) : com.facebook.appevents.j()
