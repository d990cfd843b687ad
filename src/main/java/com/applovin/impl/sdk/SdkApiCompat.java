/*
 * Static one-call wrappers around Android platform APIs: window insets by type, media route
 * discovery preferences, close guards and process exit history. The methods share no state and
 * need no call order. Each one forwards its argument straight to the platform.
 */
package com.applovin.impl.sdk;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.graphics.Insets;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.IBinder;
import android.util.CloseGuard;
import android.view.WindowInsets;

import com.google.android.gms.internal.ads.zzgjz;

import java.util.List;

public abstract class SdkApiCompat {
    public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }

    /**
     * Returns only the navigation bar insets, leaving out status bar and other inset types.
     */
    public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.navigationBars());
    }

    /**
     * The features object serves as the preferred-features list. The false argument turns active
     * scanning off.
     */
    public static RouteDiscoveryPreference.Builder createDiscoveryPreferenceBuilder(zzgjz preferredFeatures) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static void queryIpcSizeLimit() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static Insets getSystemGesturesInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.systemGestures());
    }

    public static void buildDiscoveryPreference(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.displayCutout());
    }

    /**
     * An unchecked cast: any other object type throws ClassCastException here.
     */
    public static MediaRouter2.RouteCallback castRouteCallback(Object callback) {
        return (MediaRouter2.RouteCallback) callback;
    }

    public static void doNothing() {
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    /**
     * A pid of 0 matches every process of the package, and at most 10 exit records come back. The
     * raw list holds ApplicationExitInfo entries.
     */
    public static List getProcessExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }
}
