package puzzle.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;

import app.lazy.ActionLambda;
import app.theme.ThemeConfig;
import app.ui.clickable.ClickableModifiersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Top-bar item that passes a PositionTracker to OnGloballyPositionedModifierKt.a and forwards taps
 * to onClick.
 */
public final class OnPositionedContent implements Function2 {
    public final Function0 $onClick;
    public final Function1 $onPositioned;
    public final MutableState $sizeState;
    public final ThemeConfig $style;
    public final State $visible;
    public final int $windowWidth;

    public OnPositionedContent(Function0 function0, Function1 function1, ThemeConfig themeConfig, int i, State state, MutableState mutableState) {
        this.$onClick = function0;
        this.$onPositioned = function1;
        this.$style = themeConfig;
        this.$windowWidth = i;
        this.$visible = state;
        this.$sizeState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if ((iIntValue & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            // Holds two remembered objects, each inside its own keyed group that is closed before
            // the next one opens.
            composer.r(1747934138);
            boolean zQClick = composer.q(this.$onClick);
            Object objHClick = composer.H();
            if (zQClick || objHClick == Composer.Companion.a) {
                objHClick = new ActionLambda(19, this.$onClick);
                composer.C(objHClick);
            }
            composer.o();
            // Passes 3 as the last argument, where the icon lambdas pass 7.
            Modifier modifierNormalClickable = ClickableModifiersKt.clickableWithOptions$default(Modifier.Companion.b, 0L, false, (Function0) objHClick, 3);
            composer.r(1747939006);
            boolean zQ = composer.q(this.$onPositioned);
            Object objH = composer.H();
            // PositionTracker is keyed on onPositioned only. A new sizeState instance alone does
            // not rebuild it, so the stored tracker keeps the earlier state.
            if (zQ || objH == Composer.Companion.a) {
                objH = new PositionTracker(this.$sizeState, this.$onPositioned);
                composer.C(objH);
            }
            composer.o();
            // visible is read during composition, so TopBarItem.show gets the value current at
            // this pass.
            TopBarItem.show(OnGloballyPositionedModifierKt.a(modifierNormalClickable, (Function1) objH), this.$style, this.$windowWidth, ((Boolean) this.$visible.getValue()).booleanValue(), composer, 0);
        }
        return Unit.a;
    }
}
