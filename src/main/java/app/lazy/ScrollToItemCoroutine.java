package app.lazy;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.Iterator;
import java.util.List;

import app.grid.RowCol;

import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xm.f0_2;

public final class ScrollToItemCoroutine extends hm.i implements Function2 {
    public final List items;
    public final WheelSnapState owner;
    public final cn.c_2 scope;
    public final RowCol target;
    public final LazyListState listState;

    public ScrollToItemCoroutine(List items, WheelSnapState owner, cn.c_2 scope, RowCol target, LazyListState listState, fm.c_2 completion) {
        super(2, completion);
        this.items = items;
        this.owner = owner;
        this.scope = scope;
        this.target = target;
        this.listState = listState;
    }

    @Override
    public final fm.c_2 create(Object value, fm.c_2 completion) {
        LazyListState listState = this.listState;
        List items = this.items;
        cn.c_2 scope = this.scope;
        return new ScrollToItemCoroutine(items, owner, scope, target, listState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ScrollToItemCoroutine) create((xm.c0_2) value, (fm.c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gm.a_2 suspended = gm.a_2.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // Locate the item whose row/col matches the target, -1 if none does
        Iterator iterator = items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            RowCol rowCol = ((ItemInfo) iterator.next()).rowCol;
            // Items with a null rowCol are skipped but still counted, so index stays the position
            // within items.
            if (rowCol != null) {
                // target is read only once some item has a non-null rowCol.
                int targetKey = target.id;
                if (rowCol.id == targetKey) {
                    break;
                }
            }
            index++;
        }
        // Stored even when no item matched, leaving selectedIndex at -1.
        owner.selectedIndex = index;
        // Scrolls only when index is at least 2. A match at 0 or 1, or no match (-1), leaves the
        // list in place; a match at 5 hands 5, not 4, to ScrollToPreviousItem.
        if (index - 1 > 0) {
            ScrollToPreviousItem scrollToPrevious = new ScrollToPreviousItem(listState, index, null);
            f0_2.B(scope, null, null, scrollToPrevious, 3);
        }
        return Unit.INSTANCE;
    }
}
