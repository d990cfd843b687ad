package app.launch.model

import app.load.LoadStatus
import com.renleria.puzzle.bean.BannerBean
import com.renleria.puzzle.bean.CategoryBean

/**
 * MainViewModel's state: where the start's init-data load stands, and the init data's Library categories
 * ([pages]) and home banners once it is applied.
 */
data class LoadStateModel(
    val status: LoadStatus = LoadStatus.Start,
    val pages: List<CategoryBean> = emptyList(),
    val banners: List<BannerBean> = emptyList(),
) {
    companion object {
        @JvmStatic
        fun withStatus(model: LoadStateModel, status: LoadStatus): LoadStateModel = model.copy(status = status)
    }
}
