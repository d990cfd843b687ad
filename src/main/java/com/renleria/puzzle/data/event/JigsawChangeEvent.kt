package com.renleria.puzzle.data.event

import com.renleria.puzzle.data.model.JigsawDetail

/** Posted on EventBus when a picture's progress is saved. */
class JigsawChangeEvent(val data: JigsawDetail)
