package com.renleria.puzzle.data.event

/** Posted on EventBus when a collection leaves My collections. */
class CollectionDeletedEvent(val uuid: String)
