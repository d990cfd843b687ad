/*
 * Fills three Compose states from async identity sources. The token state gets
 * BannerSettings.fetchId() or a failure text. The function throws as soon as a merchant module
 * instance exists. Otherwise the FCM token arrives later in gpAction, so the function returns
 * before it is known.
 */
package app.banner.ui

import androidx.compose.runtime.MutableState

import app.merchant.MerchantModule
import app.settings.BannerSettings

import com.google.firebase.messaging.FirebaseMessaging

suspend fun TokenFetchCoroutine(
    tokenState: MutableState<String>,
    showMerchant: MutableState<String?>,
    gpAction: MutableState<String?>
) {
    tokenState.value = BannerSettings.fetchId() ?: "获取失败"
    val merchantCallback: (String?) -> Unit = { value -> showMerchant.value = value }
    // A loaded module can never be cast to the type that takes the callback
    if (MerchantModule.instance != null) {
        // In that case gpAction is never set by this call.
        throw ClassCastException()
    }
    val tokenCallback: (String?) -> Unit = { token -> gpAction.value = token }
    try {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            tokenCallback(if (task.isSuccessful) task.result else null)
        }
    } catch (e: Exception) {
        // A synchronous failure to start the token request sets gpAction to null, the same value
        // as a failed task.
        tokenCallback(null)
    }
}
