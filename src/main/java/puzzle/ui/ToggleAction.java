/*
 * Toggles a boolean MutableState and reports the new value to a callback each time it runs, but
 * only when the enabled flag given at construction was true. Otherwise invoke only returns Unit.
 */
package puzzle.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final MutableState $checked;
    public final boolean $enabled;
    public final Function1 $onChange;

    public ToggleAction(boolean z, MutableState mutableState, Function1 function1) {
        this.$enabled = z;
        this.$checked = mutableState;
        this.$onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.$enabled) {
            MutableState mutableState = this.$checked;
            // The stored value must be a non-null Boolean, or the cast or unboxing fails.
            mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
            // Reads the state after setValue, so the callback gets the new value; false becomes
            // true and onChange receives true.
            this.$onChange.invoke(mutableState.getValue());
        }
        return Unit.INSTANCE;
    }
}
