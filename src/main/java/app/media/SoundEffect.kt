package app.media

import com.renleria.puzzle.R

/** The sound effects the game plays through SoundPlayer, each a raw resource. */
enum class SoundEffect(val resId: Int) {
    Placed(R.raw.piece_placed),
    JoinGroup(R.raw.piece_join),
    Shine(R.raw.piece_shine),
    Hint(R.raw.piece_hint),
    Wheel(R.raw.wheel_tick),
    Reward(R.raw.reward_coins),
}
