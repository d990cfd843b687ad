/*
 * Wraps a click handler so the shared content state switches to Loading before the handler runs.
 * Observers of loadState see Loading, and any value the handler sets afterwards replaces it.
 */
package app.ui.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingClickAction implements Function0 {
    public final CollectionBean2 state;
    public final Function0 onClick;
    public final int mode;

    public LoadingClickAction(CollectionBean2 param, Function0 param2, int i) {
        this.mode = i;
        this.state = param;
        this.onClick = param2;
    }

    @Override
    public final Object invoke() {
        if (mode == 0) {
            // A null state throws here, before the load state is changed or the handler is called.
            state.getClass();
            state.loadState.setValue(ContentLoadState.Loading);
            onClick.invoke();
            return Unit.INSTANCE;
        }
        state.getClass();
        state.loadState.setValue(ContentLoadState.Loading);
        onClick.invoke();
        return Unit.INSTANCE;
    }

}
