/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing + billing-ktx), a service that is not rebuilt.
 * It has only the members BillingGooglePlay uses. It charges nothing and answers unpaid: every request ends with
 * BILLING_UNAVAILABLE, no product details and no purchases, and a purchase flow reports no purchase. Nothing is
 * granted through it.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/**
 * Every BillingClient method in this file answers with the one shared unpaid result, so its
 * responseCode is always BILLING_UNAVAILABLE (3) and never OK (0).
 */
class BillingResult(val responseCode: Int, val debugMessage: String = "")

/** The one answer of the stand-in. */
private val unpaid = BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "billing stand-in: unpaid")

/**
 * Set through Builder.setListener; launchBillingFlow calls it on the caller's thread before
 * returning, with purchases null rather than an empty list.
 */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/**
 * consumeAsync passes the token from its ConsumeParams back as purchaseToken unchanged.
 */
fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

/**
 * queryPurchasesAsync hands this an empty list, never null, unlike PurchasesUpdatedListener's
 * null.
 */
fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

/**
 * Built only by newBuilder().build(), which passes in the builder's listener; if setListener was
 * never called it is null and launchBillingFlow tells no one.
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    /**
     * These strings are only carried in QueryProductDetailsParams.Product and
     * QueryPurchasesParams; nothing in this file reads them back.
     */
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /**
     * The context is kept but never read, and enablePendingPurchases ignores its params and
     * returns the same builder so a call chain keeps going.
     */
    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this
        fun build(): BillingClient = BillingClient(listener)
    }

    /** No purchase is made: the listener hears BILLING_UNAVAILABLE with no purchases. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The listener hears the failure while launchBillingFlow is still on the stack, before the
        // caller sees the same result as the return value.
        listener?.onPurchasesUpdated(unpaid, null)
        return unpaid
    }

    /**
     * As with consumeAsync and queryPurchasesAsync, the listener runs inside this call and
     * finishes before it returns.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(unpaid)

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(unpaid, params.purchaseToken)

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(unpaid, emptyList())

    /**
     * Internal, so outside this module the suspend queryProductDetails extension below is the only
     * way in; the details list is null, not empty.
     */
    internal fun productDetails(params: QueryProductDetailsParams): ProductDetailsResult =
        ProductDetailsResult(unpaid, null)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** billing-ktx's suspend form of the product query. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    productDetails(params)

/**
 * productDetailsList is nullable; the shown client always leaves it null.
 */
class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

/**
 * Neither builder option is stored; build always returns a new empty instance.
 */
class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts(): Builder = this
        fun enablePrepaidPlans(): Builder = this
        fun build(): PendingPurchasesParams = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * Nothing in this file creates a Purchase; the listeners here only ever get null or an empty list.
 */
class Purchase(
    val purchaseToken: String,
    val products: List<String>,
    val quantity: Int,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
) {
    /**
     * Values for purchaseState; PENDING marks a purchase not yet paid.
     */
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

/**
 * oneTimePurchaseOfferDetails suits INAPP products and subscriptionOfferDetails suits SUBS; either
 * may be null.
 */
class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    /**
     * Prices are in micros, millionths of the currency unit: priceAmountMicros 990000 is 0.99 in
     * formattedPrice's currency.
     */
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long)
    /**
     * One entry per base plan; offerToken is what
     * BillingFlowParams.ProductDetailsParams.setOfferToken takes when that plan is bought.
     */
    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val billingPeriod: String)
}

/**
 * Holds only the products passed to setProductList; an unbuilt list stays empty.
 */
class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            /**
             * Skipped setters leave productId and productType as empty strings in the built
             * Product.
             */
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String): Builder = apply { this.productId = productId }
            fun setProductType(productType: String): Builder = apply { this.productType = productType }
            fun build(): Product = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList }
        fun build(): QueryProductDetailsParams = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String): Builder = apply { this.productType = productType }
        fun build(): QueryPurchasesParams = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * An empty productDetailsParamsList is the default when setProductDetailsParamsList is not called.
 */
class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String) {
        class Builder {
            /**
             * Stays null unless setProductDetails is called, so a built ProductDetailsParams may
             * carry no details.
             */
            private var productDetails: ProductDetails? = null
            private var offerToken = ""
            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }
            fun build(): ProductDetailsParams = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { this.list = list }
        fun build(): BillingFlowParams = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * The token is stored as given; the acknowledge call here ignores it and answers unpaid.
 */
class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build(): AcknowledgePurchaseParams = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

/**
 * consumeAsync reads purchaseToken from this to echo it to its listener.
 */
class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build(): ConsumeParams = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
