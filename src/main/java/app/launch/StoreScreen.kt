/*
 * Lists the purchasable packs from BillingConfigStore's cached IAP state and starts a billing flow
 * when one is bought. The billing provider is built lazily and at most once. On first composition
 * it is initialised with the application context and asked to query products. Each row then reads
 * its own pack for price display, and its button passes the hosting activity to launchBilling.
 */
package app.launch

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.BackRoute
import app.banner.ui.LazyProvider
import billing.BillingCallback
import billing.BillingConfigStore
import billing.BillingProvider
import billing.PurchaseType
import theme.AppColors

/** The billing module, made once (LazyProvider kind 3 loads it). */
@Suppress("UNCHECKED_CAST")
val billingModule: Lazy<BillingProvider?> = lazy(LazyProvider(3)) as Lazy<BillingProvider?>

/** What the billing module reports. Nothing in the app says what a pack grants, so a purchase is only reported. */
private object StoreBillingCallback : BillingCallback {
    override fun onGoodsPurchased(productIds: List<String>, quantity: Int, isFirst: Boolean) {}
    override fun onPurchaseFailed(isFirst: Boolean) {}
    override fun onSubscriptionAcknowledged(isFirst: Boolean) {}
    override fun onSubscriptionStatus(isSubscribed: Boolean, isFirst: Boolean) {}
}

/** The store (route "store", ScreenLambda.ListItems): the packs with their prices; Buy goes through billing. */
@Composable
fun StoreScreen() {
    // The cast requires the composition's context to be an Activity, which launchBilling needs;
    // any other context throws ClassCastException here.
    val activity = LocalContext.current as Activity
    // Reading value forces the lazy provider on first access. If it is null, the safe calls make
    // init, the product query and every Buy click do nothing.
    val billing = billingModule.value
    // Keyed on Unit, so init and queryProducts run once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        billing?.init(activity.applicationContext, StoreBillingCallback)
        billing?.queryProducts()
    }
    val packs = BillingConfigStore.iapCache.state.value
    Column(Modifier.fillMaxSize().background(AppColors.background).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { ShareRouter.launcher.navigate(BackRoute()) }) { Text("Back") }
            Text("Store", fontSize = 20.sp, color = AppColors.titleText)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Rows are keyed by productId so they keep their identity when the list changes;
            // LazyColumn requires these keys to be unique, so two packs with the same productId
            // would throw.
            items(packs, key = { it.productId }) { pack ->
                Row(
                    Modifier.fillMaxWidth().background(AppColors.cardBackground).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(pack.productId, Modifier.weight(1f), color = AppColors.titleText)
                    // Only a discount below 1 adds the struck-through original price before the
                    // button, so a pack at 0.8 shows both prices, while one at 1 shows only the
                    // current price.
                    if (pack.discount < 1f) {
                        Text(
                            pack.originFormattedPrice, Modifier.padding(end = 8.dp),
                            textDecoration = TextDecoration.LineThrough
                        )
                    }
                    // Buy starts a Goods purchase for this row's productId on the current
                    // activity, with the formatted price as the button's label.
                    Button(
                        onClick = { billing?.launchBilling(activity, pack.productId, PurchaseType.Goods) },
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonBackground)
                    ) { Text(pack.formattedPrice, color = AppColors.buttonText) }
                }
            }
        }
    }
}
