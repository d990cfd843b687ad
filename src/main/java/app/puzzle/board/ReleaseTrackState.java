/*
 * Completion callback that detaches the listener from the shared interstitial controller, when one
 * exists, and then moves the screen's MutableState on to the stored EffectState.
 */
package app.puzzle.board;

import androidx.compose.runtime.MutableState;

import reporting.AdBundleHelper;

import ads.DebugLoggerHub;
import ads.InterstitialAdController;

import effect.EffectState;

public final class ReleaseTrackState extends AdBundleHelper {
    public final MutableState state;
    public final EffectState nextState;

    public ReleaseTrackState(MutableState state, EffectState nextState) {
        super(9);
        this.state = state;
        this.nextState = nextState;
    }

    @Override // reporting.AdBundleHelper
    public final void onComplete() {
        InterstitialAdController interstitialAdController = DebugLoggerHub.interstitial;
        // The controller may be absent; the null check then skips detaching, but the state still
        // advances.
        if (interstitialAdController != null) {
            interstitialAdController.setListener(null);
        }
        this.state.setValue(this.nextState);
    }
}
