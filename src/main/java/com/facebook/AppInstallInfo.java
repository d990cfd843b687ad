/*
 * Caches the app's version info read from the package manager. It also decides which registration
 * mechanism Google Play services supports, storing the choice in iidImplementation. Instance
 * methods lock on this object, so lazy filling of the cached fields happens under one monitor. A
 * static helper works out the messaging sender id from loaded configuration. The context field
 * must hold a Context before any instance method runs.
 */
package com.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.util.PlatformVersion;

import java.util.List;

import config.AppConfig;
import config.ConfigHolder;

public final class AppInstallInfo {
    public Object context;
    public String versionName;
    public String versionCode;
    // 0 = not determined, 1 = registration intent service, 2 = token request broadcast receiver
    public int iidImplementation;
    public int state;

    /**
     * Uses the configured sender id if there is one, otherwise the app id. An app id without the
     * "1:" prefix comes back whole.
     */
    public static String getSenderId(ConfigHolder configHolder) {
        configHolder.ensureLoaded();
        AppConfig appConfig = configHolder.appConfig;
        String senderId = appConfig.gcmSenderId;
        if (senderId != null) {
            return senderId;
        }
        configHolder.ensureLoaded();
        String appId = appConfig.appId;
        if (!appId.startsWith("1:")) {
            return appId;
        }
        // App ids of the form "1:<project number>:..." carry the sender id as second part
        String[] split = appId.split(":");
        // "1:1234:android:abc" yields "1234". "1:" splits to just ["1"], because trailing empty
        // strings are dropped, so it returns null, and so does "1::x".
        if (split.length < 2 || split[1].isEmpty()) {
            return null;
        }
        return split[1];
    }

    public synchronized void populateAppVersionInfo() {
        PackageInfo packageInfo;
        String packageName = ((Context) this.context).getPackageName();
        try {
            packageInfo = ((Context) this.context).getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            String.valueOf(e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            this.versionCode = Integer.toString(packageInfo.versionCode);
            this.versionName = packageInfo.versionName;
        }
    }

    /**
     * The chosen mechanism is cached, so the package queries run once. A missing SEND permission
     * returns false without caching, and that check repeats on every call. Below Android O the
     * REGISTER service wins if it resolves (1). Otherwise a TOKEN_REQUEST receiver gives 2. With
     * neither, Android O and later get 2 and older versions get 1.
     */
    public boolean isGmsMessagingAvailable() {
        int i;
        synchronized (this) {
            if (this.iidImplementation == 0) {
                PackageManager packageManager = ((Context) this.context).getPackageManager();
                if (packageManager.checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
                    return false;
                } else {
                    if (!PlatformVersion.isAtLeastO()) {
                        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                        intent.setPackage("com.google.android.gms");
                        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                        if (queryIntentServices != null && queryIntentServices.size() > 0) {
                            this.iidImplementation = 1;
                            return true;
                        }
                    }
                    Intent intent2 = new Intent("com.google.iid.TOKEN_REQUEST");
                    intent2.setPackage("com.google.android.gms");
                    List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent2, 0);
                    if (queryBroadcastReceivers != null && queryBroadcastReceivers.size() > 0) {
                        this.iidImplementation = 2;
                    } else if (PlatformVersion.isAtLeastO()) {
                        this.iidImplementation = 2;
                    } else {
                        this.iidImplementation = 1;
                    }
                }
            }
            i = this.iidImplementation;
        }
        // Once the permission check passes, an implementation is always chosen, so this is true.
        return i != 0;
    }

    /**
     * Fills the version fields lazily. It still returns null if the package lookup failed, and
     * then retries the lookup on each call.
     */
    public synchronized String getAppVersionCode() {
        if (this.versionCode == null) {
            populateAppVersionInfo();
        }
        return this.versionCode;
    }
}
