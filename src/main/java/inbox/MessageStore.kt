package inbox

import app.cache.CacheProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The inbox of received push messages (each the message's data map as text), kept in the key-value store. */
object MessageStore {
    val repository = Repository()

    class Repository {
        private val type = object : TypeToken<MutableList<String>>() {}.type

        fun all(): MutableList<String> =
            CacheProvider.store().getString("push_messages", null)?.let { Gson().fromJson(it, type) } ?: mutableListOf()

        fun add(message: String) {
            val messages = all()
            messages.add(message)
            CacheProvider.store().putString("push_messages", Gson().toJson(messages))
        }
    }
}
