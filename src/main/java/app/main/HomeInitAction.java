package app.main;

import app.launch.MainViewModel;
import intent.InitIntent;
import coroutines.Continuation2;
import intrinsics.CoroutineState;
import suspend.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import common.CoroutineUtils;
import scope.CoroutineScope;

public final class HomeInitAction extends SuspendLambda implements Function2 {
    public final MainViewModel viewModel;

    public HomeInitAction(MainViewModel mainViewModel, Continuation2 Continuation2) {
        super(2, Continuation2);
        viewModel = mainViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 Continuation2) {
        // Each start gets a new copy bound to the same view model.
        return new HomeInitAction(viewModel, Continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeInitAction) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failure carried into the resume is thrown before the intent is sent.
        CoroutineUtils.rethrowIfFailed(obj);
        viewModel.onIntent(InitIntent.instance);
        return Unit.INSTANCE;
    }
}
