package model

/**
 * A coin reward offered on the result screen: [count] coins, [type] the rewarded-ad scene it is
 * shown for. A watched ad claims it ×3 (count only; type, extra and flag are carried over).
 */
data class PuzzleActionState(
    val count: Int,
    val type: String,
    val extra: Any? = null,
    val flag: Boolean = false,
)
