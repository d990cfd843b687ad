package app.jigsaw.play;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.puzzle.stats.PuzzleStats;

import app.lazy.ProgressStartLambda;

import app.media.DelayedTaskScheduler;

import app.util.CommonUtils;

import user.UserStats;

import puzzle.ui.TipsController;

public final class AutoPlayTipsJob extends hm.i implements Function2 {
    public final State playingState;
    public final TipsController tipsController;

    public AutoPlayTipsJob(State state, TipsController tipsController2, fm.c_2 completion) {
        super(2, completion);
        this.playingState = state;
        this.tipsController = tipsController2;
    }

    @Override
    public final fm.c_2 create(Object obj, fm.c_2 completion) {
        return new AutoPlayTipsJob(this.playingState, this.tipsController, completion);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((AutoPlayTipsJob) create((xm.c0_2) a, (fm.c_2) b)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gm.a_2 suspendedState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(result);
        // Reads the playing flag once each time the job runs and takes one of two branches.
        boolean playing = ((Boolean) this.playingState.getValue()).booleanValue();
        if (playing) {
            TipsController tipsController = this.tipsController;
            // Clears the flag that the paused branch sets, then restarts the timer.
            tipsController.tipsDismissed = false;
            tipsController.restartTipsTimer();
            if (CommonUtils.isPrefetchEnabled) {
                int normalRounds = UserStats.getTotalPlayCount();
                // The guide runs only for players with zero total plays and no more than
                // prefetchThreshold opened pictures.
                if (normalRounds <= 0 && PuzzleStats.getPicOpenedCount() <= CommonUtils.prefetchThreshold) {
                    Object scheduler = DelayedTaskScheduler.INSTANCE;
                    // The delay is in milliseconds, e.g. retryDelaySeconds = 3 gives 3000.
                    DelayedTaskScheduler.schedule("play_new_user_tips_guide", CommonUtils.retryDelaySeconds * 1000L, new ProgressStartLambda(tipsController, 15), 1);
                }
            }
        } else {
            // Paused: both jobs are cancelled and cleared to null; the null checks cover jobs that
            // never started.
            TipsController tipsController2 = this.tipsController;
            tipsController2.tipsDismissed = true;
            xm.j1 timerJob = tipsController2.timerJob;
            if (timerJob != null) {
                timerJob.a(null);
            }
            tipsController2.timerJob = null;
            xm.j1 tipsJob = tipsController2.tipsJob;
            if (tipsJob != null) {
                tipsJob.a(null);
            }
            tipsController2.tipsJob = null;
            // The double-tips flag is also reset to false.
            tipsController2.doubleTips.setValue(Boolean.FALSE);
        }
        return Unit.a;
    }
}
