package app.jigsaw.play;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ads.DebugLoggerHub;
import ads.InterstitialAdController;

import app.puzzle.event.ShowTipEvent;

import app.util.CommonUtils;

public final class EnterPaintJob extends hm.i implements Function2 {
    public final PuzzleGameViewModel viewModel;

    public EnterPaintJob(PuzzleGameViewModel viewModel2, fm.c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final fm.c_2 create(Object obj, fm.c_2 completion) {
        return new EnterPaintJob(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((EnterPaintJob) create((xm.c0_2) a, (fm.c_2) b)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gm.a_2 suspendedState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(result);
        // The tip event is sent every time. The interstitial is shown only when auto-tracking is
        // on and a controller exists.
        this.viewModel.handleIntent(ShowTipEvent.INSTANCE);
        if (CommonUtils.isAutoTrackEnabled) {
            InterstitialAdController current = DebugLoggerHub.interstitial;
            // With no current controller, the ad is skipped.
            if (current != null) {
                current.show("enter_paint");
            }
        }
        return Unit.a;
    }
}
