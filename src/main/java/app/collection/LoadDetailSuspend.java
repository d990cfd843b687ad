package app.collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import async.CoroutineScope;
import paging.collection.LoadInitListEvent;
import continuation.Continuation2;
import coroutineimpl.SuspendLambda;
import intrinsics.CoroutineState;
import util.CoroutineUtils;

/**
 * Coroutine body that sends the initial list load event to the view model once, then returns
 * without suspending.
 */
public final class LoadDetailSuspend extends SuspendLambda implements Function2 {
    public final CollectionViewModel owner;

    public LoadDetailSuspend(CollectionViewModel collectionViewModel, Continuation2 continuationA) {
        super(2, continuationA);
        this.owner = collectionViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new LoadDetailSuspend(this.owner, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadDetailSuspend) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the event is sent.
        CoroutineUtils.throwOnFailure(obj);
        CollectionViewModel collectionViewModel = this.owner;
        LoadInitListEvent loadInitListEvent = LoadInitListEvent.instance;
        collectionViewModel.handleIntent(loadInitListEvent);
        return Unit.INSTANCE;
    }
}
