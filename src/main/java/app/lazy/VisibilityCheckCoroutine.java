package app.lazy;

import androidx.compose.foundation.lazy.LazyListItemInfo;

import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * This coroutine body never suspends; it completes with Unit in a single invokeSuspend pass.
 */
public final class VisibilityCheckCoroutine extends hm.i implements Function2 {
    public final boolean flag;
    public final WheelSnapState owner;

    public VisibilityCheckCoroutine(boolean flag, WheelSnapState owner, fm.c_2 completion) {
        super(2, completion);
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final fm.c_2 create(Object value, fm.c_2 completion) {
        return new VisibilityCheckCoroutine(flag, owner, completion);
    }

    /**
     * Each invoke builds a fresh instance through create, so repeated runs share nothing but flag
     * and owner.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((VisibilityCheckCoroutine) create((xm.c0_2) value, (fm.c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gm.a_2 suspended = gm.a_2.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        if (!flag) {
            LazyListItemInfo value = (LazyListItemInfo) owner.centerIndex.getValue();
        }
        return Unit.INSTANCE;
    }
}
