package app.collection

/** Base of the intents CollectionViewModel.handleEvent takes (paging.collection's LoadInitList, LoadMoreList, UnlockCollection). */
abstract class UiEvent
