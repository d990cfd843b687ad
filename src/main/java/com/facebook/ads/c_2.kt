/*
 * Runs one of eighteen unrelated actions on a single captured target, and kind chooses which
 * branch run takes. The secondary constructors fix the kind for three target types. With the
 * primary constructor, the caller must pair kind and target correctly, because the target is cast
 * only when run executes.
 */
package com.facebook.ads

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import appcontext.AppContextHolder
import completion.CompletionCallback
import crash.CrashReporter
import crashguard.CrashGuard
import com.facebook.internal.s0_2
import com.facebook.internal.t0_2
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.ads.v_2
import com.google.android.gms.tasks.Tasks
import com.renleria.framework.ActivityBase
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.widget.d_2
import deferred.DeferredAction
import dispatch.DispatchTaskSource
import extractor.Extractor
import ignite.IgniteServiceConnection
import io.bidmachine.media3.exoplayer.analytics.n_2
import media.MediaPeriod
import pending.PendingAction
import refresh.Refresher
import select.SelectionController
import style.ToastStyle
import toast.AppToast
import toast.SafeToast
import toast.SystemToast
import toast.ToastManager
import toast.WindowToast
import java.io.File
import java.util.ArrayList
import java.util.Date

public class c_2(val target: Any?, val kind: Int) : java.lang.Runnable {

  /**
   * The view argument is not stored; only the container is kept, and kind 11 later clears its d
   * list.
   */
  constructor(view: Div2View, container: d_2) : this(container, 11)

  constructor(key: s0_2) : this(key, 1)

  constructor(mToastParams: v_2) : this(mToastParams, 7)

  override fun run() {
    when (kind) {
      0 -> {
        val mediaView = target as com.facebook.ads.MediaView
        mediaView.removeAllViews()
        mediaView.mAdComponentViewApi = null
        // The old API reference is dropped before a new one is created from the view's context.
        // The new one is attached before initialize, so the view is already wired up when
        // initialization runs.
        mediaView.mMediaViewApi = com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi()
        mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
        mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
      }
      // The call is skipped while CrashGuard reports this runnable as crashing, and any throwable
      // from it goes to CrashGuard instead of propagating to the thread.
      1 -> if (!CrashGuard.isCrashing(this)) {
        try {
          t0_2.a(target as s0_2)
        } catch (e: java.lang.Throwable) {
          CrashGuard.handle(this, e)
        }
      }
      2 -> {
        val zaaw = target as com.google.android.gms.common.api.internal.zaaw
        zaaw.`d`.cancelAvailabilityErrorNotifications(zaaw.`c`)
      }
      3 -> (target as com.google.android.gms.common.api.internal.zabq).f()
      4 -> (target as com.google.android.gms.common.api.internal.zact).`i`.zae(com.google.android.gms.common.ConnectionResult(4))
      5 -> {
        val client = target as com.google.android.gms.common.api.internal.b_2
        // The lock is held for the whole call and released in finally, so an exception from d
        // cannot leave it held.
        client.o.lock()
        try {
          com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
          client.o.unlock()
        }
      }
      6 -> {
        // Flag 1 is SHOW_IMPLICIT; the input method service is looked up from the edit text's own
        // context.
        val editText = target as android.widget.EditText
        ((editText.getContext().getSystemService("input_method") as android.view.inputmethod.InputMethodManager)).showSoftInput(editText, 1)
      }
      7 -> {
        val reference = ToastManager.currentToast
        // A previous toast that is still reachable through the weak reference is cancelled before
        // the new one is built.
        val previous: AppToast? = if (reference != null) reference.get() as AppToast? else null
        if (previous != null) {
          previous.cancel()
        }
        var activity: ActivityBase? = AppContextHolder.currentActivity
        // An activity that is finishing or destroyed is treated as absent, so it is never used to
        // host the toast.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          activity = null
        }
        val sdkInt = android.os.Build.VERSION.SDK_INT
        val application = ToastManager.application
        val canDrawOverlays = android.provider.Settings.canDrawOverlays(application)
        val params = target as v_2
        // Hosts are chosen in priority order: overlay permission, then a live activity, then below
        // API 29 with notifications off, then SystemToast. For example, API 28 with no overlay
        // permission, no activity and notifications disabled yields SafeToast.
        val toast: AppToast = if (canDrawOverlays) WindowToast(application) else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) WindowToast(activity) else if (sdkInt < 29 && !application.getSystemService(android.app.NotificationManager::class.java).areNotificationsEnabled()) SafeToast(application) else SystemToast(application)
        if (params.`f` != null) {
          // With the platform compat change enabled, the custom view is not applied
          var skipCustomView = false
          // Only non-window toasts on API 30 or later, in an app targeting 30 or later, check the
          // compat change; window toasts always get the custom view.
          if (toast !is WindowToast && sdkInt >= 30 && application.getApplicationInfo().targetSdkVersion >= 30) {
            var changeEnabled: Boolean
            if (sdkInt < 30) {
              changeEnabled = true
            } else {
              changeEnabled = false
              try {
                val method = java.lang.Class.forName("android.app.compat.CompatChanges").getMethod("isChangeEnabled", (java.lang.Long.TYPE as java.lang.Class<*>))
                method.setAccessible(true)
                // The result is read through toString and parsed. Any reflection failure in the
                // listed catches leaves changeEnabled false, so the custom view is still applied.
                changeEnabled = method.invoke(null, 147798919L).toString().toBoolean()
              } catch (ignored: java.lang.ClassNotFoundException) {
              } catch (ignored: java.lang.reflect.InvocationTargetException) {
              } catch (ignored: java.lang.NoSuchMethodException) {
              } catch (ignored: java.lang.IllegalAccessException) {
              }
            }
            skipCustomView = changeEnabled
          }
          if (!skipCustomView) {
            val style = params.`f` as ToastStyle
            val textView = android.widget.TextView(application)
            textView.setId(16908299)
            textView.setGravity(17)
            textView.setTextColor(style.textColor(application))
            // Unit 0 is pixels, so the style's size is used as-is. The padding below uses unit 1,
            // density-independent pixels, so 24 and 16 become 48 and 32 px at density 2.
            textView.setTextSize(0, style.textSize(application))
            val horizontal = TypedValue.applyDimension(1, 24.0f, application.getResources().getDisplayMetrics()).toInt()
            val vertical = TypedValue.applyDimension(1, 16.0f, application.getResources().getDisplayMetrics()).toInt()
            textView.setPaddingRelative(horizontal, vertical, horizontal, vertical)
            textView.setLayoutParams(android.view.ViewGroup.LayoutParams(-2, -2))
            textView.setBackground(style.background(application))
            textView.setZ(TypedValue.applyDimension(1, 3.0f, application.getResources().getDisplayMetrics()))
            toast.setView(textView)
            toast.setGravity(17, 0, 0)
            toast.setMargin(0.0f, 0.0f)
          }
        }
        // The toast is stored weakly so a later run can cancel it without keeping it alive; this
        // happens before show, whichever host was chosen.
        ToastManager.currentToast = java.lang.ref.WeakReference(toast)
        toast.setDuration(params.`c`)
        toast.setText(params.`d` as CharSequence)
        toast.show()
      }
      8 -> {
        val context = (target as CrashReporter).context as Context
        val path = androidx.compose.foundation.a_2.n(StringBuilder().append(context.getCacheDir().getAbsolutePath()), File.separator, "tacrash")
        val handler = ToastStyle(8)
        val dir = File(path)
        // A missing directory, or a null result from listFiles, processes nothing; otherwise each
        // entry goes to a fresh ToastStyle(8) handler.
        if (dir.exists()) {
          val fileArr = dir.listFiles()
          if (fileArr != null) {
            for (file in fileArr) {
              handler.onFile(file)
            }
          }
        }
      }
      9 -> {
        val appSet = target as com.google.android.gms.internal.appset.zzl
        val zza = appSet.zza()
        // -1 means no expiry is set; otherwise zze runs only once the current time is past it, so
        // zza 1000 with now 1500 triggers it.
        if (zza != -1L && DefaultClock.getInstance().currentTimeMillis() > zza) {
          com.google.android.gms.internal.appset.zzl.zze(appSet.`a`)
        }
      }
      10 -> (target as CompletionCallback).complete(null)
      11 -> ((target as d_2).`d` as ArrayList<*>).clear()
      12 -> {
        val period = target as MediaPeriod
        for (queue in period.sampleQueues) {
          // Each queue is reset. A queue holding a DRM session releases it through its own event
          // dispatcher, and then its session and format are cleared.
          queue.reset(true)
          val session = queue.drmSession
          if (session != null) {
            session.release(queue.eventDispatcher)
            queue.drmSession = null
            queue.format = null
          }
        }
        val holder = period.extractorHolder
        val extractor = holder.extractor as Extractor?
        if (extractor != null) {
          extractor.release()
          holder.extractor = null
        }
        // The extractor is released and cleared only when present, but output is cleared in every
        // case.
        holder.output = null
      }
      13 -> ((target as PendingAction)).complete(null)
      14 -> (target as Refresher).delegate.invalidate()
      15 -> {
        val connection = target as IgniteServiceConnection
        // The bind happens under the connection's lock. Flag 1 is BIND_AUTO_CREATE, and a null
        // context means nothing is bound.
        synchronized(connection.lock) {
          val intent = Intent()
          intent.setClassName(connection.targetPackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
          val context: Context? = connection.context
          if (context != null) {
            context.bindService(intent, connection, 1)
          }
        }
      }
      16 -> ((target as DeferredAction)).complete(null)
      else -> {
        // Any kind above 16, or a negative one, reaches this branch; an inactive controller does
        // nothing.
        val controller = target as SelectionController
        if (controller.isActive()) {
          val backoff = controller.metadata.getBackoff()
          val currentTimeMillis = controller.clock.currentTimeMillis()
          // While the current time is before the backoff's until date, the load is deferred
          // through retryLater.
          if (Date(currentTimeMillis).before(backoff.until)) {
            controller.retryLater()
          } else {
            val source = controller.source as DispatchTaskSource
            val primary = source.loadPrimary()
            val secondary = source.loadSecondary()
            // whenAllComplete succeeds once both loads finish, even if either one fails, so the
            // continuation on the controller's executor sees both outcomes. The final step then
            // waits on the chained task and runs on the same executor.
            val combined = Tasks.whenAllComplete(primary, secondary)
            val continuation = com.smaato.sdk.video.ad.a_2(controller, primary, secondary, 8)
            val executor = controller.executor
            val chained = combined.continueWithTask(executor, continuation)
            Tasks.whenAllComplete(chained).continueWith(executor, n_2(23, controller, chained))
          }
        }
      }
    }
  }
}
