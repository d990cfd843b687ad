package route

import app.navigation.ActionLauncher

/** A navigator that sends its commands to the NavHost reading navigator's channel. */
abstract class BaseNavigator {
    @JvmField
    val navigator: ActionLauncher = ActionLauncher()
}
