package com.renleria.puzzle.data.event

import detail.mapper.BeanHolder

/** Posted on EventBus when a collection is unlocked. */
class CollectionChangeEvent(val data: BeanHolder)
