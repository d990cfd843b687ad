package app.collection

import kotlinx.coroutines.CoroutineScope

/**
 * Puts the collection's unlock state and its pictures, mapped for that state, into the page state: at
 * construction (kind 1) and again after Unlock (kind 2).
 */
internal class InitTask(private val vm: CollectionViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.showItems()
    }
}
