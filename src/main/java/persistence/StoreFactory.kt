package persistence

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** Opens the app's named key-value files (SharedPreferences in the app's context). */
class StoreFactory(private val context: Context) {
    fun open(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        @JvmStatic
        fun defaultInstance(): StoreFactory = StoreFactory(AppContextHolder.appContext)
    }
}
