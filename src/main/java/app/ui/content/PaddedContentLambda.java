/*
 * Holds the arguments of one ProgressScaffold.show call, including padding and a second flag word,
 * so the scaffold can be re-run as a two-argument composable lambda given only a composer. Each
 * invoke repeats the original call with the same captured values.
 */
package app.ui.content;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import animation.AnimatedVisibilityContent;

public final class PaddedContentLambda implements Function2 {
    public final Modifier modifier;
    public final CollectionBean2 state;
    public final Function0 onAction;
    public final PaddingValues padding;
    public final AnimatedVisibilityContent slotOne;
    public final AnimatedVisibilityContent slotTwo;
    public final AnimatedVisibilityContent slotThree;
    public final ComposableLambdaImpl content;
    public final int flags;
    public final int extraFlags;

    public PaddedContentLambda(Modifier modifier, CollectionBean2 collectionBean2, Function0 function0, PaddingValues paddingValues, AnimatedVisibilityContent animated1, AnimatedVisibilityContent animated2, AnimatedVisibilityContent animated3, ComposableLambdaImpl content, int flags, int extraFlags) {
        this.modifier = modifier;
        this.state = collectionBean2;
        this.onAction = function0;
        this.padding = paddingValues;
        this.slotOne = animated1;
        this.slotTwo = animated2;
        this.slotThree = animated3;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word goes through updateChangedFlags with its low bit set;
        // extraFlags is forwarded exactly as captured.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ComposableLambdaImpl content = this.content;
        int extraFlags = this.extraFlags;
        // The Integer argument to invoke is cast to check its type but not used; the scaffold
        // always gets the flags captured at construction.
        ProgressScaffold.show(modifier, state, onAction, padding, slotOne, slotTwo, slotThree, content, composer, changed, extraFlags);
        return Unit.INSTANCE;
    }
}
