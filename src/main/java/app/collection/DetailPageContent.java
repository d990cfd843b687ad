package app.collection;

import android.graphics.Rect;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.grid.loadmore.GridLoadMoreController;
import resources.AppResourceIds;
import theme.AppColors;
import app.ui.content.CollectionBean2;
import app.ui.content.ProgressScaffold;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable body for the collection detail page. It draws a full-size, rounded surface scaffold
 * whose load action reloads the initial list and whose content is DetailListContent.
 */
public final class DetailPageContent implements Function2 {
    public final CollectionBean2 modifierSource;
    public final CollectionViewModel owner;
    public final GridLoadMoreController contentState;
    public final int roundedCorner;
    public final List items;
    public final Rect bounds;
    public final MutableState visibleState;

    public DetailPageContent(CollectionBean2 collectionBean2, CollectionViewModel collectionViewModel, GridLoadMoreController gridLoadMoreController, int i, List list, Rect rect, MutableState mutableState) {
        this.modifierSource = collectionBean2;
        this.owner = collectionViewModel;
        this.contentState = gridLoadMoreController;
        this.roundedCorner = i;
        this.items = list;
        this.bounds = rect;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the change mask equal 2 and composer.c() is true, the body is
        // not emitted again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.c()) {
            composer.m();
        } else {
            Modifier modifierA = BackgroundKt.a(SizeKt.c, AppColors.surface, RoundedCornerShapeKt.a(PrimitiveResources_androidKt.a(AppResourceIds.collection_detail_page_round, composer)));
            // Only the bottom side takes a value, the head nest height resource. The other three
            // sides are passed as 0.
            PaddingValuesImpl paddingValuesImplB = PaddingKt.b(0.0f, 0.0f, 0.0f, PrimitiveResources_androidKt.a(AppResourceIds.collection_detail_head_nest_height, composer), 7);
            composer.r(-326784479);
            CollectionViewModel collectionViewModel = this.owner;
            // Remembered load callback, recreated when the view model changes
            boolean changed = composer.J(collectionViewModel);
            Object objH = composer.H();
            // The cached callback is reused unless the view model changed or the slot still holds
            // Composer.Companion.a, so recomposing does not allocate a new callback each time.
            if (changed || objH == Composer.Companion.a) {
                objH = new DetailActionCallback(collectionViewModel, 0);
                composer.C(objH);
            }
            Function0 loadAction = (Function0) objH;
            composer.o();
            // The list content gets the same view model that the load callback is bound to.
            ComposableLambdaImpl lambda = ComposableLambdaKt.c(557370345, new DetailListContent(this.contentState, this.roundedCorner, this.items, this.bounds, collectionViewModel, this.visibleState), composer);
            ProgressScaffold.Scaffold(modifierA, this.modifierSource, loadAction, paddingValuesImplB, null, null, null, lambda, composer, 12582912, 112);
        }
        return Unit.INSTANCE;
    }
}
