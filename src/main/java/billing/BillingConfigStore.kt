package billing

import androidx.compose.runtime.mutableStateOf
import app.cache.CacheProvider

/** The products and prices the billing module knows, and whether the user is subscribed (kept in the store). */
object BillingConfigStore {
    val iapMap: MutableMap<String, IapDetails> = linkedMapOf()
    val subsMap: MutableMap<String, SubsDetails> = linkedMapOf()

    /** The packs as the store screen shows them. */
    val iapCache = PriceCache<IapDetails>()
    val subsCache = PriceCache<SubsDetails>()

    fun setSubscribed(subscribed: Boolean) = CacheProvider.store().putBoolean("billing_subscribed", subscribed)

    class PriceCache<T> {
        val state = mutableStateOf<List<T>>(emptyList())
        fun update(map: Map<String, T>) {
            state.value = map.values.toList()
        }
    }
}
