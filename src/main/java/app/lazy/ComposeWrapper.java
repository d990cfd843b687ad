/*
 * Serves as the restart block that Compose calls to recompose one of twelve composables. A
 * constructor stores up to four arguments, the caller's changed bits and a mode. Later, invoke
 * switches on mode, casts the stored slots to the types that composable expects, and calls it with
 * the Composer it is given. Slot order differs between modes, so which slot holds a given argument
 * depends on the constructor that filled it and the branch that reads it.
 */
package app.lazy;

import android.graphics.Rect;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.renleria.puzzle.bean.CollectionBean;
import com.renleria.puzzle.data.model.CollectionDetail;
import com.renleria.puzzle.data.model.DailyDetail;
import com.renleria.puzzle.data.model.JigsawDetail;
import com.renleria.puzzle.data.model.LibraryDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ads.AdBundleHelper;

import app.core.AppContextHolder;

import ne.DailyDetailContent;

import app.data.CollectionHolder;

import app.grid.RowCol;

import app.puzzle.state.BitmapResult;

import app.puzzle.state.PuzzleActionState;

import puzzle.ui.ThemePickerUi;

import puzzle.drag.PlayState;

import app.puzzle.ui.PuzzleMenu;

import app.theme.ThemeConfig;

import app.collection.CollectionDetailScreenKt;

import app.collection.CollectionViewModel;

import app.ui.content.CollectionBean2;

import app.grid.loadmore.GridLoadMoreController;

import app.collection.ui.CollectionCard;

import app.collection.ui.CollectionDetailItemKt;

import app.banner.ui2.LibraryItemKt;

// Restarts the composable selected by mode with the captured arguments.
public final class ComposeWrapper implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 10 each name their own composable, and every other value,
     * including the 11 set by the BitmapResult constructor, runs PuzzleMenu.ResultMenu.
     */
    public final int mode;
    /**
     * The four untyped slots get their types only from mode; a slot holding the wrong type fails
     * with ClassCastException when invoke casts it.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Changed bits of the call being restarted; invoke sets bit 0 on them before handing them
     * back.
     */
    public final int changed;

    /**
     * General constructor; here the changed bits come first and the slots follow in their natural
     * order, while the other constructors take changed near the end.
     */
    public ComposeWrapper(int changed, int mode, Object first, Object second, Object third, Object fourth) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Called by the runtime with a Composer and an Integer; the Integer is only unboxed or checked
     * with getClass, so null throws NullPointerException, and its value is otherwise unused
     * because the captured changed bits are sent instead.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // changed | 1 sets the low bit, which the Compose runtime reads as a forced
                    // recomposition, and updateChangedFlags adjusts the rest for the new call; for
                    // example, captured 4 becomes 5 before that adjustment, and every branch
                    // repeats this step.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CollectionDetailViewModelState.Content((JigsawDetail) this.first, (RowCol) this.second, (Function0) this.third, (Function1) this.fourth, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Slots are read out of order: third is the List and second the RowCol, which
                    // is what the constructor taking first, third, second, fourth produces when
                    // called with these values in call order.
                    WheelPickerKt.RowColWheelPicker((Modifier) this.first, (List) this.third, (RowCol) this.second, (Function1) this.fourth, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // fourth is passed before third; both are Function1, so swapping them in a
                    // constructor call compiles but hands the callbacks the wrong roles.
                    AdBundleHelper.Panel((MutableState) this.first, (PuzzleActionState) this.second, (Function1) this.fourth, (Function1) this.third, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    DailyDetail dailyDetail = (DailyDetail) this.first;
                    Modifier modifier = (Modifier) this.third;
                    Function1 callback = (Function1) this.fourth;
                    // Modes 3, 4 and 9 share one shape (a model, a Rect, a Modifier and a
                    // Function1) but read them from different slots: here second is the Rect and
                    // third the Modifier, while mode 9 takes the Modifier from first and the Rect
                    // from third.
                    DailyDetailContent.Content(dailyDetail, (Rect) this.second, modifier, callback, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    LibraryDetail libraryDetail = (LibraryDetail) this.first;
                    Modifier modifier = (Modifier) this.third;
                    Function1 callback = (Function1) this.fourth;
                    LibraryItemKt.LibraryItem(libraryDetail, (Rect) this.second, modifier, callback, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CollectionDetailScreenKt.CollectionDetailFooter((CollectionViewModel) this.first, (CollectionBean2) this.second, (GridLoadMoreController) this.third, (MutableState) this.fourth, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ThemePickerUi.showThemePicker((MutableState) this.first, (Function0) this.third, (ThemeConfig) this.second, (Function1) this.fourth, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AppContextHolder.Content((Modifier) this.second, (JigsawDetail) this.first, (MutableState) this.third, (PlayState) this.fourth, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CollectionCard.Card((CollectionHolder) this.first, (CollectionBean) this.second, (Function0) this.third, (Function0) this.fourth, composer,
                            changedFlags);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CollectionDetail collectionDetail = (CollectionDetail) this.second;
                    Rect rect = (Rect) this.third;
                    Function1 callback = (Function1) this.fourth;
                    CollectionDetailItemKt.CollectionDetailItem((Modifier) this.first, collectionDetail, rect, callback, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Like mode 2, this branch reads fourth before third, the order in which the
                    // MutableState-first constructor takes its two Function1 parameters.
                    PuzzleMenu.Menu((MutableState) this.first, (MutableState) this.second, (Function1) this.fourth, (Function1) this.third,
                            composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // second holds a Function1 that is passed last among the arguments and third a
                    // Function0; the BitmapResult constructor fills them in that order.
                    PuzzleMenu.ResultMenu((BitmapResult) this.first, (Function0) this.third, (Function1) this.fourth, (Function1) this.second, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Constructor for branches whose first argument is a MutableState and whose two callbacks are
     * Function1; it takes the callbacks as fourth then third, mirroring the argument order in
     * branches 2 and 10.
     */
    public ComposeWrapper(MutableState first, Object second, Function1 fourth, Function1 third, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Fixes mode 7; the Modifier goes to second and the detail to first, and branch 7 passes them
     * in this same parameter order.
     */
    public ComposeWrapper(Modifier second, JigsawDetail first, MutableState third, PlayState fourth, int changed) {
        mode = 7;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes mode 11, which no case names, so invoke runs the default ResultMenu branch.
     */
    public ComposeWrapper(BitmapResult first, Function0 third, Function1 fourth, Function1 second, int changed) {
        mode = 11;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Its second parameter fills third and its third fills second, so callers give slots in the
     * order first, third, second, fourth; fourth is typed Function1, as branches 1, 3, 4, 6 and 9
     * need.
     */
    public ComposeWrapper(Object first, Object third, Object second, Function1 fourth, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
    }
}
