package billing

import android.app.Activity
import android.content.Context

/** A billing module (com.renleria.billingGooglePlay.BillingGooglePlay, loaded by LazyProvider kind 3). */
interface BillingProvider {
    fun init(context: Context, callback: BillingCallback)
    fun queryProducts()
    fun queryBillingStatus(isFirst: Boolean)
    fun launchBilling(activity: Activity, productId: String, type: PurchaseType)
    fun destroy()
}

/** What the billing module reports back; it calls on the main thread. */
interface BillingCallback {
    fun onGoodsPurchased(productIds: List<String>, quantity: Int, isFirst: Boolean)
    fun onPurchaseFailed(isFirst: Boolean)
    fun onSubscriptionAcknowledged(isFirst: Boolean)
    fun onSubscriptionStatus(isSubscribed: Boolean, isFirst: Boolean)
}

enum class PurchaseType { Goods, Subscription }

/** An in-app product (a pack) with its price; prices in micros, discount = price / origin price. */
data class IapDetails(
    val productId: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val originPriceAmountMicros: Long,
    val originFormattedPrice: String,
    val discount: Float,
    val offerToken: String,
)

/** A base plan of the subscription with its price. */
data class SubsDetails(
    val basePlanId: String,
    val billingPeriod: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val originPriceAmountMicros: Long,
    val originFormattedPrice: String,
    val discount: Float,
    val offerToken: String,
)
