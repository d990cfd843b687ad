package paging.collection

import com.renleria.puzzle.data.model.CollectionDetail

/** The collection detail page's state: its pictures, and whether the collection is unlocked. */
data class CollectionDetailUiState(val items: List<CollectionDetail>, val unlock: Boolean)
