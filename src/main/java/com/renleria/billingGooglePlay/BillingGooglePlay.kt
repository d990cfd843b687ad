/*
 * Sells one-time goods and one subscription product with several base plans through Google Play
 * billing. init must run first: it sets the lateinit callback, publishes hardcoded default prices
 * and discounts to BillingConfigStore and builds the BillingClient. Product queries on IO
 * coroutines then fill iapsMap, iapsProducts, subsMap and subsProductDetails with Play prices,
 * keeping each default discount to derive a pre-discount price. Purchases arrive through
 * purchasesUpdatedListener or subscription status queries; goods are consumed, subscriptions
 * acknowledged, and outcomes reach the BillingCallback on the main dispatcher. The isPurchaseGoods
 * routing flag, the query flags and the retry counter are shared between these coroutines and
 * billing callbacks.
 */
package com.renleria.billingGooglePlay

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import billing.BillingCallback
import billing.BillingConfigStore
import billing.BillingProvider
import billing.IapDetails
import billing.PurchaseType
import billing.SubsDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import settings.BillingSettings
import java.math.BigDecimal
import java.math.RoundingMode

@Keep
class BillingGooglePlay : BillingProvider {

    var billingClient: BillingClient? = null
    lateinit var callback: BillingCallback
    /**
     * Raw Play ProductDetails for goods, keyed by productId; only products with a positive price
     * are added, and launchBilling looks goods up here.
     */
    private val iapsProducts = mutableMapOf<String, ProductDetails>()
    /**
     * Display details built from Play data for goods; like iapsProducts, only entries with a
     * positive price are stored.
     */
    val iapsMap = mutableMapOf<String, IapDetails>()
    /**
     * Set true by init and reset to false when the goods detail query fails or destroy runs;
     * queryProductList skips querying only while this and isSubsQueried are both true.
     */
    @Volatile
    var isIAPsQueried = false

    /**
     * Subscription display details keyed by base plan id, not product id; launchBilling looks a
     * requested plan up by that id.
     */
    val subsMap = mutableMapOf<String, SubsDetails>()
    /**
     * Details of the single subscription product from the latest successful query; launchBilling
     * needs it together with an offer token from subsMap.
     */
    var subsProductDetails: ProductDetails? = null
    var subsProductId = ""
    /**
     * Last subscription purchase found acknowledged or acknowledged successfully here.
     */
    var subsPurchase: Purchase? = null
    /**
     * Default goods prices and discounts set by init; its keys are the product ids sent to Play,
     * and its discounts are reused for Play prices.
     */
    private val defaultIAPMap = mutableMapOf<String, IapDetails>()
    private val defaultSubsMap = mutableMapOf<String, SubsDetails>()
    @Volatile
    var isSubsQueried = false

    /**
     * While true, queryPurchaseList returns at once; the code here only ever sets it back to
     * false, on failed queries or destroy.
     */
    @Volatile
    var isPurchaseUpdates = false
    private var queryPurchaseJob: Job? = null
    @Volatile
    var queryPurchaseTimes = 0 //查询商品次数
    private val queryPurchaseMaxTimes = 3
    /**
     * Routing flag set by launchBilling; every purchase in a later update is consumed when true or
     * acknowledged when false, whatever its actual product type.
     */
    var isPurchaseGoods = true

    /**
     * Only an OK result with a non-null list is handled; any other response, such as a user
     * cancel, produces no callback.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (isPurchaseGoods) {
                    consumeIAPs(purchase, true)
                } else {
                    acknowledgeSubscription(purchase, false)
                }
            }
        }
    }

    /**
     * Must run before any other method, since other methods read the lateinit callback and
     * billingClient is null until the end of this method.
     */
    override fun init(context: Context, callback: BillingCallback) {
        this.callback = callback

        // With this already true, queryProductList's early return depends only on isSubsQueried.
        isIAPsQueried = true
        val iapList = linkedMapOf<String, IapDetails>()
        val discount1 = 1F
        val priceAmountMicros1 = 990000L
        // Original price is the sale price divided by the discount, e.g. 5990000 / 0.5 gives
        // 11980000 for chipId3; a discount of 1 leaves it unchanged.
        val originPriceAmountMicros1 = (priceAmountMicros1 / discount1).toLong()
        iapList[BillingSettings.instance.chipId1] = IapDetails(BillingSettings.instance.chipId1, "$0.99", priceAmountMicros1, originPriceAmountMicros1, "$${originPriceAmountMicros1 / 1_000_000f}", discount1, "")
        val discount2 = 1F
        val priceAmountMicros2 = 1990000L
        val originPriceAmountMicros2 = (priceAmountMicros2 / discount2).toLong()
        iapList[BillingSettings.instance.chipId2] = IapDetails(BillingSettings.instance.chipId2, "$1.99", priceAmountMicros2, originPriceAmountMicros2, "$${originPriceAmountMicros2 / 1_000_000f}", discount2, "")
        val discount3 = 0.5F
        val priceAmountMicros3 = 5990000L
        val originPriceAmountMicros3 = (priceAmountMicros3 / discount3).toLong()
        iapList[BillingSettings.instance.chipId3] = IapDetails(BillingSettings.instance.chipId3, "$5.99", priceAmountMicros3, originPriceAmountMicros3, "$${originPriceAmountMicros3 / 1_000_000f}", discount3, "")
        val discount4 = 0.39F
        val priceAmountMicros4 = 9990000L
        val originPriceAmountMicros4 = (priceAmountMicros4 / discount4).toLong()
        iapList[BillingSettings.instance.chipId4] = IapDetails(BillingSettings.instance.chipId4, "$9.99", priceAmountMicros4, originPriceAmountMicros4, "$${originPriceAmountMicros4 / 1_000_000f}", discount4, "")
        // The initial original-price strings are replaced here by ones built from the formatted
        // price's currency prefix, e.g. "$" taken from "$0.99".
        defaultIAPMap.clear()
        iapList.values.forEach { iap ->
            val originalFormattedPrice = getOriginFormattedPrice(iap.originPriceAmountMicros, iap.formattedPrice)
            defaultIAPMap[iap.productId] = IapDetails(iap.productId, iap.formattedPrice, iap.priceAmountMicros, iap.originPriceAmountMicros, originalFormattedPrice, iap.discount, iap.offerToken)
        }
        // Publishes the defaults before any Play response, so the store holds prices even if the
        // query never succeeds.
        BillingConfigStore.iapMap.clear()
        BillingConfigStore.iapMap.putAll(defaultIAPMap)
        BillingConfigStore.iapCache.update(defaultIAPMap)

        // Subscription defaults are keyed by base plan id with an ISO period such as P1W; e.g. the
        // year plan at 49990000 micros and discount 0.2 gives an original of 249950000.
        val subsList = linkedMapOf<String, SubsDetails>()
        val discountS1 = 1F
        val priceAmountMicrosS1 = (4.99 * 1_000_000).toLong()
        val originPriceAmountMicrosS1 = (priceAmountMicrosS1 / discountS1).toLong()
        subsList[BillingSettings.instance.week] = SubsDetails(BillingSettings.instance.week, "P1W", "$4.99", priceAmountMicrosS1, originPriceAmountMicrosS1, "$${originPriceAmountMicrosS1 / 1_000_000f}", discountS1, "")
        val discountS2 = 0.5F
        val priceAmountMicrosS2 = (9.99 * 1_000_000).toLong()
        val originPriceAmountMicrosS2 = (priceAmountMicrosS2 / discountS2).toLong()
        subsList[BillingSettings.instance.month] = SubsDetails(BillingSettings.instance.month, "P1M", "$9.99", priceAmountMicrosS2, originPriceAmountMicrosS2, "$${originPriceAmountMicrosS2 / 1_000_000f}", discountS2, "")
        val discountS3 = 0.2F
        val priceAmountMicrosS3 = (49.99 * 1_000_000).toLong()
        val originPriceAmountMicrosS3 = (priceAmountMicrosS3 / discountS3).toLong()
        subsList[BillingSettings.instance.year] = SubsDetails(BillingSettings.instance.year, "P1Y", "$49.99", priceAmountMicrosS3, originPriceAmountMicrosS3, "$${originPriceAmountMicrosS3 / 1_000_000f}", discountS3, "")
        defaultSubsMap.clear()
        subsList.values.forEach { subs ->
            val originalFormattedPrice = getOriginFormattedPrice(subs.originPriceAmountMicros, subs.formattedPrice)
            defaultSubsMap[subs.basePlanId] = SubsDetails(subs.basePlanId, subs.billingPeriod, subs.formattedPrice, subs.priceAmountMicros, subs.originPriceAmountMicros, originalFormattedPrice, subs.discount, subs.offerToken)
        }
        BillingConfigStore.subsMap.clear()
        BillingConfigStore.subsMap.putAll(defaultSubsMap)
        BillingConfigStore.subsCache.update(defaultSubsMap)

        // Pending purchases are enabled for one-time products and prepaid plans, and every
        // purchase update goes to purchasesUpdatedListener.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases(pendingPurchasesParams).build()
    }

    /**
     * Starts the goods detail query if needed and a fresh subscription status query, which resets
     * the retry counter.
     */
    override fun queryProducts() {
        queryProductList()
        queryPurchaseList(true)
    }

    override fun queryBillingStatus(isFirst: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            querySubsPurchaseStatus(isFirst)
        }
    }

    /**
     * productId is a goods product id or, for subscriptions, a base plan id used as the subsMap
     * key.
     */
    override fun launchBilling(activity: Activity, productId: String, type: PurchaseType) {
        // The refresh runs in the background, so the lookups below read the maps as they are now;
        // a product not yet loaded makes this call return without launching anything.
        queryProducts()
        // Set before the flow starts so the listener treats the coming purchase update as goods or
        // a subscription.
        isPurchaseGoods = type == PurchaseType.Goods
        val product: Any? = if (isPurchaseGoods) {
            iapsProducts[productId]
        } else {
            subsProductId = productId
            subsMap[productId]
        }
        if (product == null) return
        if (!isPurchaseGoods) {
            callback // throws if init() has not set the callback
            GlobalScope.launch(Dispatchers.IO) {
                // The offer token comes from the base plan's SubsDetails and the ProductDetails
                // from the shared subsProductDetails; if either query has not filled them the flow
                // is not started.
                val subsDetails = product as SubsDetails
                val billingClient = billingClient ?: return@launch
                val productDetails = subsProductDetails ?: return@launch
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(subsDetails.offerToken).build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
            return
        }
        callback // throws if init() has not set the callback
    }

    /**
     * Reports onSubscriptionAcknowledged whether or not the acknowledgement succeeded; only an OK
     * result records the purchase and marks the store subscribed.
     */
    private fun acknowledgeSubscription(purchase: Purchase, isFirst: Boolean) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                subsPurchase = purchase
                BillingConfigStore.setSubscribed(true)
            }
            GlobalScope.launch(Dispatchers.Main) {
                callback.onSubscriptionAcknowledged(isFirst)
            }
        }
    }

    /**
     * Consuming lets the same one-time product be bought again; on success the purchase's product
     * ids and quantity go to onGoodsPurchased, otherwise onPurchaseFailed.
     */
    private fun consumeIAPs(purchase: Purchase, isFirst: Boolean) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val quantity = purchase.quantity
                // The product ids are copied into a new list before being handed to the
                // main-dispatcher coroutine.
                val productIds = ArrayList<String>()
                productIds.addAll(purchase.products)
                GlobalScope.launch(Dispatchers.Main) {
                    callback.onGoodsPurchased(productIds, quantity, isFirst)
                }
                return@consumeAsync
            }
            GlobalScope.launch(Dispatchers.Main) {
                callback.onPurchaseFailed(isFirst)
            }
        }
    }

    /**
     * Asks Play for every product id in defaultIAPMap as an in-app product, so init must have
     * filled that map first.
     */
    suspend fun queryIAPDetails() {
        val billingClient = billingClient ?: return
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        for (productKey in defaultIAPMap.keys) {
            val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productKey).setProductType(BillingClient.ProductType.INAPP).build()
            products.add(product)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        val result = billingClient.queryProductDetails(queryProductDetailsParams)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Clearing the flag lets the next queryProductList call try again.
            isIAPsQueried = false
            return
        }
        val productDetailsList = result.productDetailsList ?: return
        for (productDetails in productDetailsList) {
            if (productDetails.productType == BillingClient.ProductType.INAPP) {
                handleIAPDetails(productDetails)
            }
        }
    }

    /**
     * A missing one-time offer gives an empty formatted price and 0 micros, so the product is not
     * stored; e.g. Play's 990000 micros with default discount 1 keeps Play's "$0.99" and an equal
     * original price.
     */
    private fun handleIAPDetails(productDetail: ProductDetails) {
        val formattedPrice = productDetail.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        val discount = defaultIAPMap[productDetail.productId]?.discount ?: 1F
        val priceAmountMicros = productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        val originPriceAmountMicros = (priceAmountMicros / discount).toLong()

        val productId = productDetail.productId
        val formattedFormattedPrice = getFormattedPrice(priceAmountMicros, formattedPrice)
        val originFormattedPrice = getOriginFormattedPrice(originPriceAmountMicros, formattedPrice)
        val iapDetails = IapDetails(productId, formattedFormattedPrice, priceAmountMicros, originPriceAmountMicros, originFormattedPrice, discount, "")

        if (priceAmountMicros > 0) {
            iapsMap[productId] = iapDetails
            iapsProducts[productDetail.productId] = productDetail
        }
    }

    fun queryIAPsPurchaseStatus() {
        callback // throws if init() has not set the callback
    }

    /**
     * On an OK result, purchased and unacknowledged items are consumed, purchased and acknowledged
     * ones are skipped, and items in any other state are consumed too; a failed result only clears
     * isPurchaseUpdates.
     */
    private fun handleIAPsPurchaseList(billingResult: BillingResult, purchaseList: List<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchaseList) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) consumeIAPs(purchase, false)
                    continue
                }
                consumeIAPs(purchase, false)
            }
            return
        }
        isPurchaseUpdates = false
    }

    private fun queryProductList() {
        if (isIAPsQueried && isSubsQueried) return
        GlobalScope.launch(Dispatchers.IO) {
            queryIAPDetails()
        }
    }

    /**
     * 查询商品及状态
     */
    fun queryPurchaseList(isFirst: Boolean) {
        // A first query resets the retry budget and cancels the previous job; the job only wraps
        // the call that hands an asynchronous query to the client, so a query already handed over
        // keeps running.
        if (isPurchaseUpdates) return
        if (isFirst) {
            queryPurchaseTimes = 0
            queryPurchaseJob?.cancel()
            queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                querySubsPurchaseStatus(true)
            }
        } else {
            // Retries come from querySubsPurchaseStatus when a non-first query fails; the fourth
            // call sees 3 and launches nothing.
            if (queryPurchaseTimes++ < queryPurchaseMaxTimes) {
                queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                    querySubsPurchaseStatus(false)
                }
            }
        }
    }

    /**
     * Queries the single subscription product named in BillingSettings; on failure it clears
     * isSubsQueried so a later queryProductList can retry.
     */
    suspend fun querySubsDetails() {
        val billingClient = billingClient ?: return
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        callback // throws if init() has not set the callback
        val subProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(BillingSettings.instance.subsProductId)
            .setProductType(BillingClient.ProductType.SUBS).build()
        products.add(subProduct)
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        val result = billingClient.queryProductDetails(queryProductDetailsParams)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            isSubsQueried = false
            return
        }
        val productDetailsList = result.productDetailsList ?: return
        for (productDetails in productDetailsList) {
            if (productDetails.productType == BillingClient.ProductType.SUBS) handleSubsDetails(productDetails)
        }
    }

    /**
     * Each offer's first pricing phase supplies the price; an offer whose first phase is free,
     * such as a trial, has 0 micros and is not stored, and several offers on one base plan
     * overwrite each other, so the last one kept wins.
     */
    private fun handleSubsDetails(productDetail: ProductDetails) {
        val subscriptionOfferDetails = productDetail.subscriptionOfferDetails ?: return
        subsProductDetails = productDetail
        for (eachOfferDetails in subscriptionOfferDetails) {
            if (eachOfferDetails.pricingPhases.pricingPhaseList.isNotEmpty()) {
                val basePlanPricingPhaseDetail = eachOfferDetails.pricingPhases.pricingPhaseList[0]
                val formattedPrice = basePlanPricingPhaseDetail.formattedPrice
                val priceAmountMicros = basePlanPricingPhaseDetail.priceAmountMicros
                val discount = defaultSubsMap[eachOfferDetails.basePlanId]?.discount ?: 1F
                val originPriceAmountMicros = (priceAmountMicros / discount).toLong()

                val basePlanId = eachOfferDetails.basePlanId
                val billingPeriod = basePlanPricingPhaseDetail.billingPeriod
                val formattedFormattedPrice = getFormattedPrice(priceAmountMicros, formattedPrice)
                val originFormattedPrice = getOriginFormattedPrice(originPriceAmountMicros, formattedPrice)
                val offerToken = eachOfferDetails.offerToken
                val subsDetails = SubsDetails(basePlanId, billingPeriod, formattedFormattedPrice, priceAmountMicros, originPriceAmountMicros, originFormattedPrice, discount, offerToken)
                if (priceAmountMicros > 0) subsMap[basePlanId] = subsDetails
            }
        }
    }

    /**
     * An empty list reports not subscribed; otherwise the first purchased and acknowledged item
     * reports subscribed and stops the loop. If none qualifies, nothing is reported here and any
     * acknowledgement reports through onSubscriptionAcknowledged instead.
     */
    fun querySubsPurchaseStatus(isFirst: Boolean) {
        callback // throws if init() has not set the callback
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchaseList.isEmpty()) {
                    BillingConfigStore.setSubscribed(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        callback.onSubscriptionStatus(false, isFirst)
                    }
                    return@queryPurchasesAsync
                }
                for (purchase in purchaseList) {
                    if (handleSubsPurchaseStatus(purchase, isFirst)) {
                        subsPurchase = purchase
                        BillingConfigStore.setSubscribed(true)
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onSubscriptionStatus(true, isFirst)
                        }
                        return@queryPurchasesAsync
                    }
                }
            } else {
                isPurchaseUpdates = false
                // Only non-first queries retry, bounded by queryPurchaseList's counter; a failed
                // first query is not retried here.
                if (!isFirst) queryPurchaseList(false)
            }
        }
    }

    /**
     * Returns true only for a purchased, acknowledged subscription; a purchased but unacknowledged
     * one, or one that is pending or unspecified, is sent to acknowledgeSubscription and returns
     * false.
     */
    private fun handleSubsPurchaseStatus(purchase: Purchase, isFirst: Boolean): Boolean {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAcknowledged) return true
            acknowledgeSubscription(purchase, isFirst)
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            acknowledgeSubscription(purchase, isFirst)
        }
        return false
    }

    /**
     * Resetting the flags makes the next queryProducts query details again and restores the full
     * retry budget.
     */
    override fun destroy() {
        isIAPsQueried = false
        isSubsQueried = false
        isPurchaseUpdates = false
        queryPurchaseTimes = 0
    }

    /**
     * Returns the first run of digits and dots, optionally after "$", not touching other digits,
     * e.g. "Price $12.50/mo" gives 12.5; no match or a run like "1.2.3" gives null.
     */
    fun extractPrice(input: String): Double? {
        // 使用正则表达式提取数字部分
        val regex = "(?<!\\d)\\$?([\\d.]+)(?!\\d)".toRegex()
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)?.toDoubleOrNull()
    }

    fun getFormattedPrice(priceAmountMicro: Long, priceFormat: String?): String {
        // Play's formatted string wins whenever it is non-blank; the computed value is used only
        // when it is null or blank.
        if (!priceFormat.isNullOrBlank()) return priceFormat
        val priceAmount = priceAmountMicro / 1_000_000
        val formattedPrice = BigDecimal(priceAmount.toString()).setScale(2, RoundingMode.HALF_UP).toString()
        return formattedPrice
    }

    /**
     * The currency prefix is everything before the trailing run of digits and dots, e.g. "$5.99"
     * scans back to index 1 and keeps "$"; a format ending in a symbol such as "5,99 €", an
     * all-digit string or an empty string leaves i at 0 and gives no prefix.
     */
    fun getOriginFormattedPrice(originAmountMicro: Long, priceFormat: String?): String {
        val originAmount = originAmountMicro / 1_000_000
        var originalsymbol = ""
        if (priceFormat != null) {
            val charArray = priceFormat.toCharArray()
            var i = 0
            val j = charArray.size - 1
            for (k in j downTo 0) {
                if (charArray[k].isDigit() || charArray[k] == '.') {
                    i = k
                } else {
                    break
                }
            }
            originalsymbol = if (i != 0 && i <= j) {
                priceFormat.substring(0, i)
            } else ""
        }
        return originalsymbol + BigDecimal(originAmount.toString()).setScale(2, RoundingMode.HALF_UP)
    }

}
