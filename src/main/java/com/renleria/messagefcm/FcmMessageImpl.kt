/*
 * Handles the app side of Firebase Cloud Messaging: it creates a fallback notification channel,
 * fetches and stores the device token, and turns push action and detail pairs into navigation
 * through AppRouter. Call init before notifications are posted to that channel. Call setListener
 * before messageReceived or dispatchMessage, because both return silently while _listener is null.
 * The token is saved under "fcm_token" in PreferenceStore.tokenStore, the same key
 * MyFirebaseMessagingService writes when the token refreshes. messageReceived handles only the
 * level action and opens it without animation, while dispatchMessage also logs an analytics event
 * and routes page, category, level and web actions.
 */
package com.renleria.messagefcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.annotation.Keep

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import storage.PreferenceStore
import storage.Preferences

import source.JigsawSource as PushSource

import navigation.AppRouter

import destination.SettingDestination
import destination.ShopDestination
import destination.SubscribeDestination
import destination.TabDestination

import home.Tab

import app.analytics.Analytics
import app.analytics.EventSource as EventScope

import push.PushListener

import settings.AppSettings

/**
 * FCM receive message
 */
@Keep
class FcmMessageImpl {
    /**
     * Acts only as a gate: while it is null, incoming messages are dropped, and its own methods
     * are never called in this class.
     */
    private var _listener: PushListener? = null
    fun init(context : Context) {
        context.createNotificationChannel()
    }

    fun setListener(listener: PushListener) {
        _listener = listener
    }

    /**
     * 创建备用通知渠道
     * @receiver Context
     */
    private fun Context.createNotificationChannel() {
        // A fixed id means repeated init calls reuse one channel, since creating a channel with an
        // existing id does not add a second one.
        val channelId = "fcm_fallback_notification_channel"
        val channelName = "Misc"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        val notificationManager = getSystemService(NotificationManager::class.java)
        // If the service lookup returns null, no channel is created and no error is raised.
        notificationManager?.createNotificationChannel(notificationChannel)
    }


    /**
     * 获取FCM的唯一设备识别码
     */
    fun getToken(callback: (String?)->Unit) {
        // The callback runs asynchronously once the token task completes, and it receives null
        // when the task fails.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> handleTaskResult(task, callback) }
    }

    /**
     * 处理获取设备识别码返回的结果
     */
    private fun handleTaskResult(task: Task<String>, complete: (String?) -> Unit) {
        // On failure the stored token is left as it was and the caller gets null.
        if (task.isSuccessful.not()) {
            complete(null)
            return
        }
        // This is the same key onNewToken writes, so whichever path runs last leaves its token
        // stored.
        val preferences: Preferences = PreferenceStore.tokenStore
        preferences.prefs.putString("fcm_token", task.result);
        complete(task.result)
    }

    /**
     * Handle inner message
     * This method will be called by [MyFirebaseMessagingService.onMessageReceived]
     * @param action : Custom Action
     * @param detail : Custom Detail
     */
    fun messageReceived(action: String, detail: String, message : String) {
        // Without a listener nothing happens, and actions other than level fall through the when
        // with no effect.
        _listener?.let {
            // 此处可以做收取message处理。
            when(action) {
                // 打开具体的关卡数据
                "level" -> {
                    // Here the level opens with isAnimation false, unlike dispatchMessage, which
                    // opens levels with animation.
                    AppRouter.openLevel(detail, isAnimation = false, source = PushSource.Message)
                }
            }
        }
    }

    /**
     * @param action Custom action
     * @param detail Custom detail
     */
    fun dispatchMessage(action: String, detail: String) {
        _listener?.let {
            // Log the deep link event
            val bundle = Bundle()
            bundle.putString("type", "push")
            bundle.putString("action", action)
            bundle.putString("detail", detail)
            bundle.putBoolean("isFirstInstall", AppSettings.getInstance().isFirstInstall)
            Analytics.logEvent("app_deep_link", bundle, EventScope.ActivityLifecycle)
            // App go to correct page
            when(action) {
                // open page
                "page" -> {
                    // A detail value that matches no branch navigates nowhere.
                    when(detail) {
                        "shop" -> AppRouter.scenes.post(ShopDestination)
                        "daily" -> {
                            // Tab pages need two posts: first the tab screen scene, then the tab
                            // to select on it.
                            AppRouter.scenes.post(TabDestination)
                            AppRouter.tabs.post(Tab.Daily)
                        }
                        "myArt" -> {
                            AppRouter.scenes.post(TabDestination)
                            AppRouter.tabs.post(Tab.My)
                        }
                        "library" -> {
                            AppRouter.scenes.post(TabDestination)
                            AppRouter.tabs.post(Tab.Library)
                        }
                        "subscribe" -> AppRouter.scenes.post(SubscribeDestination)
                        "setting" -> AppRouter.scenes.post(SettingDestination)
                    }
                }
                // 打开具体的分类数据
                "category" -> {
                    AppRouter.openCategory(detail, PushSource.Message)
                }
                // 打开具体的关卡数据
                "level" -> {
                    AppRouter.openLevel(detail, isAnimation = true, source = PushSource.Message)
                }
                // 打开网页
                "web" -> {
                    // http或者https补全
                    var url = detail
                    if (!detail.startsWith("http") && !detail.startsWith("https")) {
                        url ="http://$detail"
                    }
                    AppRouter.web.post(url)
                }
            }
        }
    }
}
