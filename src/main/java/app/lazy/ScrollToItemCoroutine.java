/*
 * Coroutine body that aligns a wheel picker with a target RowCol. It finds the list position of
 * the WheelInfo whose RowCol id equals the target's and stores that position, or -1, as the
 * owner's selectedIndex. For positions of 2 or more it launches ScrollToPreviousItem in the
 * captured scope to move the LazyListState. It runs to completion without suspending itself.
 */
package app.lazy;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.Iterator;
import java.util.List;

import piece.RowCol;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollToItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final WheelSnapState owner;
    public final CoroutineScope scope;
    public final RowCol target;
    public final LazyListState listState;

    public ScrollToItemCoroutine(List items, WheelSnapState owner, CoroutineScope scope, RowCol target, LazyListState listState, Continuation completion) {
        super(2, completion);
        this.items = items;
        this.owner = owner;
        this.scope = scope;
        this.target = target;
        this.listState = listState;
    }

    /**
     * Builds a fresh copy with the same captured state; the scope passed in as value is not kept,
     * so the later launch uses the scope given at construction.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        LazyListState listState = this.listState;
        List items = this.items;
        CoroutineScope scope = this.scope;
        return new ScrollToItemCoroutine(items, owner, scope, target, listState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ScrollToItemCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Locate the item whose row/col matches the target, -1 if none does
        Iterator iterator = items.iterator();
        // index counts every entry, including those with a null RowCol, so it is the position in
        // items; entries with a null RowCol never match.
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            RowCol rowCol = ((WheelInfo) iterator.next()).getRowCol();
            if (rowCol != null) {
                int targetKey = target.getId();
                if (rowCol.getId() == targetKey) {
                    break;
                }
            }
            index++;
        }
        // A -1 stored here keeps VisibilityCheckCoroutine from reporting any centred entry.
        owner.setSelectedIndex(index);
        // index - 1 > 0 holds only from 2 up: a match at 5 launches a scroll, while a match at 0
        // or 1, or no match (-1), launches none.
        if (index - 1 > 0) {
            ScrollToPreviousItem scrollToPrevious = new ScrollToPreviousItem(listState, index, null);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollToPrevious);
        }
        return Unit.INSTANCE;
    }
}
