package puzzle.ui;

import androidx.compose.ui.unit.Dp;

/**
 * toString labels the fields width, height, maxHeight, maxWidth, offsetX, offsetY, scale, in
 * constructor parameter order rather than by field name.
 */
public final class ItemSize {
    public final float startY;
    public final float offsetX;
    public final int offsetY;
    public final float offsetY2;
    public final int scale;
    public final float offsetX2;
    public final float mode;

    public ItemSize(float width, float f, float f2, float f3, int offsetX, int scale, float offsetY) {
        this.offsetX2 = width;
        this.startY = f;
        this.offsetX = f2;
        this.offsetY2 = f3;
        this.offsetY = offsetX;
        this.scale = scale;
        this.mode = offsetY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemSize)) {
            return false;
        }
        ItemSize itemSize = (ItemSize) other;
        if (!Dp.a(this.offsetX2, itemSize.offsetX2)) {
            return false;
        }
        if (!Dp.a(this.startY, itemSize.startY)) {
            return false;
        }
        if (!Dp.a(this.offsetX, itemSize.offsetX)) {
            return false;
        }
        if (!Dp.a(this.offsetY2, itemSize.offsetY2)) {
            return false;
        }
        if (this.offsetY != itemSize.offsetY) {
            return false;
        }
        if (this.scale != itemSize.scale) {
            return false;
        }
        return Float.compare(this.mode, itemSize.mode) == 0;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31. A field added to equals must also be added
        // here, so that equal objects still hash alike.
        return Float.hashCode(this.mode) + android.support.v4.media.d_2.c(this.scale, android.support.v4.media.d_2.c(this.offsetY, android.support.v4.media.d_2.b(this.offsetY2, android.support.v4.media.d_2.b(this.offsetX, android.support.v4.media.d_2.b(this.startY, Float.hashCode(this.offsetX2) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String strB = Dp.b(this.offsetX2);
        String strB2 = Dp.b(this.startY);
        String strB3 = Dp.b(this.offsetX);
        String strB4 = Dp.b(this.offsetY2);
        StringBuilder sbR = androidx.compose.ui.input.key.a_2.r("ItemSize(width=", strB, ", height=", strB2, ", maxHeight=");
        androidx.versionedparcelable.a_2.B(sbR, strB3, ", maxWidth=", strB4, ", offsetX=");
        sbR.append(this.offsetY);
        sbR.append(", offsetY=");
        sbR.append(this.scale);
        sbR.append(", scale=");
        return androidx.compose.foundation.a_2.g(this.mode, ")", sbR);
    }
}
