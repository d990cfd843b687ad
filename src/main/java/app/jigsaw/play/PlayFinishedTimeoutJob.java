package app.jigsaw.play;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.renleria.puzzle.data.model.JigsawDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.main.DeferredAction;

import app.media.DelayedTaskScheduler;

public final class PlayFinishedTimeoutJob extends hm.i implements Function2 {
    public final State enabledState;
    public final MutableState shownState;
    public final JigsawDetail detail;

    public PlayFinishedTimeoutJob(State state, MutableState mutableState, JigsawDetail jigsawDetail, fm.c_2 completion) {
        super(2, completion);
        this.enabledState = state;
        this.shownState = mutableState;
        this.detail = jigsawDetail;
    }

    @Override
    public final fm.c_2 create(Object obj, fm.c_2 completion) {
        return new PlayFinishedTimeoutJob(this.enabledState, this.shownState, this.detail, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayFinishedTimeoutJob) create((xm.c0_2) p1, (fm.c_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gm.a_2 coroutineState = gm.a_2.COROUTINE_SUSPENDED;
        m2.g.h0(obj);
        // While disabled, nothing changes and nothing is scheduled.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            return Unit.a;
        }
        // Hidden at once. The action scheduled below gets the same state and detail and runs 4000
        // ms later.
        this.shownState.setValue(Boolean.FALSE);
        Object scheduler = DelayedTaskScheduler.INSTANCE;
        DelayedTaskScheduler.schedule("play_finished_timeout", 4000L, new DeferredAction(3, this.shownState, this.detail), 1);
        return Unit.a;
    }
}
