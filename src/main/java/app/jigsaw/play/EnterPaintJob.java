/*
 * Coroutine body that sends the PlayInit intent to the view model and then, when auto-tracking is
 * on and an interstitial controller is registered, asks it to show an ad tagged "enter_paint". It
 * never suspends, so one invokeSuspend call runs it to completion.
 */
package app.jigsaw.play;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ads.DebugLoggerHub;
import ads.InterstitialAdController;

// ShowTipEvent is R8's name here for the play screen's init intent.
import app.puzzle.event.PlayInit;

import app.util.CommonUtils;

public final class EnterPaintJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PuzzleGameViewModel viewModel;

    public EnterPaintJob(PuzzleGameViewModel viewModel2, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new EnterPaintJob(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Each invoke builds a fresh instance via create with the same view model and runs it at
        // once.
        return ((EnterPaintJob) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The init intent goes out before the ad request, so it is sent whether or not an ad step
        // follows.
        this.viewModel.handleIntent(PlayInit.Companion);
        if (CommonUtils.isAutoTrackEnabled) {
            InterstitialAdController current = DebugLoggerHub.interstitial;
            if (current != null) {
                current.show("enter_paint");
            }
        }
        return Unit.INSTANCE;
    }
}
