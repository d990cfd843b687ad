package app.flow.collect

import androidx.compose.runtime.MutableState
import app.launch.model.DetailLoaded
import com.renleria.puzzle.data.model.JigsawDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Kind 4: what MainViewModel.flow hands on to the Library; a DetailLoaded shows its picture's card. */
class SoundType(
    private val detailState: MutableState<JigsawDetail?>,
    private val visibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is DetailLoaded) {
            detailState.value = value.detail
            visibleState.value = true
        }
    }
}
