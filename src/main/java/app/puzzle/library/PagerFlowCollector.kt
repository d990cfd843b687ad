/*
 * Collects the view model's flow, suspending until the flow ends or the caller is cancelled. Each
 * value goes to a SoundType collector built from both states, the scope and 4.
 */
package app.puzzle.library

import androidx.compose.runtime.MutableState
import app.flow.collect.SoundType
import app.launch.MainViewModel
import com.renleria.puzzle.data.model.JigsawDetail
import kotlinx.coroutines.CoroutineScope

internal class PagerFlowCollector(
    private val holder: MainViewModel,
    private val resultState: MutableState<JigsawDetail?>,
    private val errorState: MutableState<Boolean>,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        holder.flow.collect(SoundType(resultState, errorState, scope, 4))
    }
}
