package app.launch

import app.launch.model.LoadStateModel
import app.load.LoadStatus

/** The splash stays until the start has finished; home is composed beneath it once init data is there. */
object AppStateAccessor {
    fun showHome(state: LoadStateModel): Boolean =
        state.status == LoadStatus.Ready || state.status == LoadStatus.Success || state.status == LoadStatus.Finished

    fun showSplash(state: LoadStateModel): Boolean = state.status != LoadStatus.Finished
}
