/*
 * Subclassing TypeToken keeps List<String> visible to Gson despite type erasure.
 */
package com.renleria.puzzle.dailytask.model

import com.google.gson.reflect.TypeToken

class TodayClaimedTaskListTypeToken : TypeToken<List<String>>()
