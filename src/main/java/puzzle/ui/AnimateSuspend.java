/*
 * A coroutine body that starts three child coroutines side by side in the scope it runs in. One
 * animates alphaAnim, one animates scaleAnim, and a content animation gets the offset animatable,
 * the visibility state, the start and end values and the remaining animatables, callback and board
 * state. It returns right after launching and does not wait for any child. The children belong to
 * the caller's scope and are cancelled with it. create copies every captured value into a new
 * instance and keeps the scope argument in type for invokeSuspend to read.
 */
package puzzle.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.puzzle.ui.BoardState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnimateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable alphaAnim;
    public final BoardState colorAnim;
    public final Animatable offsetAnim;
    /**
     * Holds the CoroutineScope passed to create. It is null on an instance built by the
     * constructor alone, so invokeSuspend must run on an instance produced by create, or the
     * launches get a null scope.
     */
    public Object type;
    public final Animatable rotationAnim;
    public final Animatable scaleAnim;
    public final Function0 stateHolder;
    public final MutableState visibleState;
    public final float startValue;
    public final float endValue;
    public final MutableState mode;
    public final Animatable scale;

    public AnimateSuspend(Animatable animatable, Animatable animatable2, Animatable animatable3, MutableState mutableState, float f, float f2, Animatable animatable4, Function0 function0, MutableState mutableState2, Animatable animatable5, BoardState boardState, Continuation continuationA) {
        super(2, continuationA);
        this.alphaAnim = animatable;
        this.scaleAnim = animatable2;
        this.offsetAnim = animatable3;
        this.visibleState = mutableState;
        this.startValue = f;
        this.endValue = f2;
        this.rotationAnim = animatable4;
        this.stateHolder = function0;
        this.mode = mutableState2;
        this.scale = animatable5;
        this.colorAnim = boardState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        AnimateSuspend animateSuspend = new AnimateSuspend(this.alphaAnim, this.scaleAnim, this.offsetAnim, this.visibleState, this.startValue, this.endValue, this.rotationAnim, this.stateHolder, this.mode, this.scale, this.colorAnim, completion);
        animateSuspend.type = obj;
        return animateSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AnimateSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.type;
        // EmptyCoroutineContext adds nothing to the scope's context, and CoroutineStart.DEFAULT
        // schedules each child at once. The three launches are independent, so none waits for
        // another.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlphaAnimateSuspend(this.alphaAnim, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScaleAnimateSuspend(this.scaleAnim, null));
        // alphaAnim goes both to its own animation above and to this content animation, so two
        // coroutines act on the same Animatable.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimateContentSuspend(this.offsetAnim, this.visibleState, this.startValue, this.endValue, this.alphaAnim, this.rotationAnim, this.stateHolder, this.mode, this.scale, this.colorAnim, null));
        return Unit.INSTANCE;
    }
}
