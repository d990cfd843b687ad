/*
 * A coroutine body that sends the initial-list-load intent to the CollectionViewModel once and
 * then completes without suspending. create builds a fresh instance bound to the same view model
 * for each run. invoke chains create with invokeSuspend, so the lambda can be called as a (scope,
 * continuation) function.
 */
package app.collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import paging.collection.LoadInitListEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class LoadDetailSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CollectionViewModel owner;

    public LoadDetailSuspend(CollectionViewModel collectionViewModel, Continuation continuationA) {
        super(2, continuationA);
        this.owner = collectionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoadDetailSuspend(this.owner, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadDetailSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure result, so handleIntent is not
        // reached after an error.
        ResultKt.throwOnFailure(obj);
        CollectionViewModel collectionViewModel = this.owner;
        LoadInitListEvent loadInitListEvent = LoadInitListEvent.instance;
        collectionViewModel.handleIntent(loadInitListEvent);
        return Unit.INSTANCE;
    }
}
