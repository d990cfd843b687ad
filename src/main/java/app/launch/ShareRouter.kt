package app.launch

import app.navigation.ActionLauncher

/** The top-level navigator: the app's NavHost (NavHostContent) takes its navigation commands from launcher. */
object ShareRouter {
    @JvmField
    val launcher: ActionLauncher = ActionLauncher()
}
