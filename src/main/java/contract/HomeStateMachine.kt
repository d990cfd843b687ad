package contract

/** State of the activity-scoped home/result view model: the coin balance and the home stage. */
data class HomeStateMachine(
    val coins: Int,
    val stage: Int = 0,
)
