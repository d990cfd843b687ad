/*
 * Hands Gson the InitBean type as a reusable token for deserialization.
 */
package com.renleria.puzzle.data.cache

import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.InitBean

class GetAssetInitDataTypeToken : TypeToken<InitBean>()
