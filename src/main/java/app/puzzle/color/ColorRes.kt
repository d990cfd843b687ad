package app.puzzle.color

import com.renleria.puzzle.R

/** Colour resources of the play screen. */
object ColorRes {
    @JvmField val play_background_color = R.color.play_background_color
}
