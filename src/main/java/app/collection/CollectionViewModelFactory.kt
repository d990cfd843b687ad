/*
 * Hands the BeanHolder it was built with to a new CollectionViewModel on each create call,
 * whatever modelClass is asked for.
 */
package app.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import detail.mapper.BeanHolder

/**
 * ViewModel Factory
 * 用于创建 CollectionViewModel 实例
 */
class CollectionViewModelFactory(
    private val data: BeanHolder
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CollectionViewModel(
           data
        ) as T
    }
}
