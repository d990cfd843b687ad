package puzzle.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import async.CoroutineLauncher;
import async.CoroutineScope;
import app.puzzle.ui.BoardState;
import continuation.Continuation2;
import coroutineimpl.SuspendLambda;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import util.CoroutineUtils;

/**
 * Starts three animations in the scope it is invoked with: alpha, scale, and a content animation
 * that also uses the other animatables, states and callback.
 */
public final class AnimateSuspend extends SuspendLambda implements Function2 {
    public final Animatable alphaAnim;
    public final BoardState colorAnim;
    public final Animatable offsetAnim;
    public Object type;
    public final Animatable rotationAnim;
    public final Animatable scaleAnim;
    public final Function0 stateHolder;
    public final MutableState visibleState;
    public final float startValue;
    public final float endValue;
    public final MutableState mode;
    public final Animatable scale;

    public AnimateSuspend(Animatable animatable, Animatable animatable2, Animatable animatable3, MutableState mutableState, float f, float f2, Animatable animatable4, Function0 function0, MutableState mutableState2, Animatable animatable5, BoardState boardState, Continuation2 continuationA) {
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
    public final Continuation2 create(Object obj, Continuation2 completion) {
        // Argument order matches the constructor: scaleAnim second, offsetAnim third, rotationAnim
        // seventh, colorAnim last.
        AnimateSuspend animateSuspend = new AnimateSuspend(this.alphaAnim, this.scaleAnim, this.offsetAnim, this.visibleState, this.startValue, this.endValue, this.rotationAnim, this.stateHolder, this.mode, this.scale, this.colorAnim, completion);
        // The scope passed to create is kept in type and is the scope used for all three launches.
        animateSuspend.type = obj;
        return animateSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AnimateSuspend) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.type;
        // Launch order is alpha, then scale, then content. alphaAnim is passed to both the first
        // and the third.
        CoroutineLauncher.launch(coroutineScope, null, null, new AlphaAnimateSuspend(this.alphaAnim, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, null, new ScaleAnimateSuspend(this.scaleAnim, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, null, new AnimateContentSuspend(this.offsetAnim, this.visibleState, this.startValue, this.endValue, this.alphaAnim, this.rotationAnim, this.stateHolder, this.mode, this.scale, this.colorAnim, null), 3);
        return Unit.INSTANCE;
    }
}
