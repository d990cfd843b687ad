/*
 * Captures the arguments of one BottomNavigationSurface call so the call can be re-run later as a
 * two-argument composable lambda given only a composer. Each invoke passes the same modifier,
 * colours, elevation, content and flags, so a rerun repeats the original call.
 */
package app.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TintedSurfaceLambda implements Function2 {
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final ComposableLambdaImpl content;
    public final int flags;

    public TintedSurfaceLambda(Modifier modifier, long containerColor, long contentColor, float elevation, ComposableLambdaImpl content, int flags) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument only has to be an Integer; its value is discarded, and the changed
        // flags come from the captured field instead.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ComposableLambdaImpl content = this.content;
        BottomNavigationKt.BottomNavigationSurface(modifier, containerColor, contentColor, elevation, (Function3) content, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
