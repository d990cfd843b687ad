package paging.collection

/** Effect: the detail list is loaded (sent again when it was loaded before). */
object LoadSucceededEvent : CollectionEvent()
