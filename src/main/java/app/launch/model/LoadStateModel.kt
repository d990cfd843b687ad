package app.launch.model

import app.load.LoadStatus

/** MainViewModel's state: where the start's init-data load stands. */
data class LoadStateModel(val status: LoadStatus = LoadStatus.Start) {
    companion object {
        @JvmStatic
        fun withStatus(model: LoadStateModel, status: LoadStatus): LoadStateModel = model.copy(status = status)
    }
}
