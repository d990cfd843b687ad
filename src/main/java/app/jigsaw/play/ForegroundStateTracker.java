/*
 * Mirrors foreground and background callbacks into a Compose boolean state and into
 * ScreenTracker's static timing fields.
 */
package app.jigsaw.play;

import androidx.compose.runtime.MutableState;

import adsupport.AdBundleHelper;

import tracking.ScreenTracker;

public final class ForegroundStateTracker extends AdBundleHelper {
    public final MutableState isActive;

    public ForegroundStateTracker(MutableState mutableState) {
        super(9);
        this.isActive = mutableState;
    }

    @Override
    public final void onForeground() {
        this.isActive.setValue(Boolean.TRUE);
        // A start time is stamped only while ScreenTracker.enabled; onBackground checks foreground
        // instead, so an end time follows only a tracked start.
        if (ScreenTracker.enabled) {
            ScreenTracker.foreground = true;
            ScreenTracker.foregroundStart = System.currentTimeMillis();
        }
    }

    @Override
    public final void onBackground() {
        this.isActive.setValue(Boolean.FALSE);
        if (ScreenTracker.foreground) {
            ScreenTracker.foreground = false;
            ScreenTracker.foregroundEnd = System.currentTimeMillis();
        }
    }
}
