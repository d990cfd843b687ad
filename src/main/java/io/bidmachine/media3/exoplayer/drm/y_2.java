/*
 * Packs a mode, an owner, an index and three untyped arguments into a Runnable. Its run() casts
 * them and forwards them to one of two static methods. Mode 0 goes to OfflineLicenseHelper.a with
 * a byte array, request data and a Format. Every other mode goes to k7.a with two ViewGroups and a
 * b7_2.
 */
package io.bidmachine.media3.exoplayer.drm;

import android.view.ViewGroup;

import app.errors.DrmRequestData;

import com.inmobi.media.b7_2;
import com.inmobi.media.k7;

import io.bidmachine.media3.common.Format;

public final class y_2 implements Runnable {
    /** Selects which static callback {@link #run()} invokes. */
    public final int mode;
    public final Object owner;
    public final int index;
    public final Object payload;

    public final Object firstExtra;
    public final Object secondExtra;

    /**
     * Types are not checked here, so a mismatched argument only fails as a ClassCastException when
     * run() casts it.
     */
    public y_2(int index, int mode, Object owner, Object payload, Object firstExtra, Object secondExtra) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override
    public void run() {
        // In both calls the owner is passed first and the index second.
        switch (mode) {
            case 0:
                OfflineLicenseHelper.a((OfflineLicenseHelper) owner, index, (byte[]) payload, (DrmRequestData) firstExtra, (Format) secondExtra);
                break;
            default:
                k7.a((k7) owner, index, (ViewGroup) payload, (ViewGroup) firstExtra, (b7_2) secondExtra);
                break;
        }
    }
}
