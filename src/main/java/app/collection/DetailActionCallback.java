/*
 * Sends one of two fixed intents to a CollectionViewModel each time it is called, picked by the
 * mode given at construction. Mode 0 asks for the initial list load, and any other mode asks to
 * unlock the collection. It returns Unit, so it fits a Kotlin () -> Unit parameter.
 */
package app.collection;

import paging.collection.LoadInitListEvent;
import paging.collection.UnlockCollectionEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailActionCallback implements Function0<Unit> {
    public final int mode;
    public final CollectionViewModel owner;

    public DetailActionCallback(CollectionViewModel collectionViewModel, int i) {
        this.mode = i;
        this.owner = collectionViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit;
        // Any mode other than 0, for example 1 or -5, falls to the unlock branch.
        switch (this.mode) {
            case 0:
                CollectionViewModel collectionViewModel = this.owner;
                LoadInitListEvent loadInitListEvent = LoadInitListEvent.instance;
                collectionViewModel.handleIntent(loadInitListEvent);
                unit = Unit.INSTANCE;
                break;
            default:
                this.owner.handleIntent(UnlockCollectionEvent.instance);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
