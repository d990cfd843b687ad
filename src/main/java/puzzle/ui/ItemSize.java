/*
 * An immutable value type for a piece's measured tray geometry. It gives field-by-field equality,
 * a hash that agrees with it, and a readable string form.
 */
package puzzle.ui;

/**
 * A tray slot's geometry for one piece (puzzle.ui.measure): the piece's drawn width and height and the slot's
 * maxHeight and maxWidth (dp values), where the piece sits in the slot (offsetX, offsetY, px) and its scale.
 */
public final class ItemSize {
    public final float width;
    public final float height;
    public final float maxHeight;
    public final float maxWidth;
    public final int offsetX;
    public final int offsetY;
    public final float scale;

    public ItemSize(float width, float height, float maxHeight, float maxWidth, int offsetX, int offsetY, float scale) {
        this.width = width;
        this.height = height;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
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
        // Floats are compared with Float.compare rather than ==, so NaN equals NaN and 0.0f
        // differs from -0.0f. Float.hashCode in hashCode treats floats the same way, so equal
        // objects hash alike.
        if (Float.compare(this.width, itemSize.width) != 0) {
            return false;
        }
        if (Float.compare(this.height, itemSize.height) != 0) {
            return false;
        }
        if (Float.compare(this.maxHeight, itemSize.maxHeight) != 0) {
            return false;
        }
        if (Float.compare(this.maxWidth, itemSize.maxWidth) != 0) {
            return false;
        }
        if (this.offsetX != itemSize.offsetX) {
            return false;
        }
        if (this.offsetY != itemSize.offsetY) {
            return false;
        }
        return Float.compare(this.scale, itemSize.scale) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a multiplier of 31 in the order width, height, maxHeight,
        // maxWidth, offsetX, offsetY, scale, adding the int fields directly. Each term tests its
        // field the same way equals does, so equal objects get equal hashes. For example, when
        // every field is zero, every term is 0 and the result is 0.
        return Float.hashCode(this.scale) + (this.offsetY + (this.offsetX + (Float.hashCode(this.maxWidth) + (Float.hashCode(this.maxHeight) + (Float.hashCode(this.height) + Float.hashCode(this.width) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The four size fields print with a .dp suffix, so a width of 48.0 shows as 48.0.dp. The
        // offsets and scale print without a suffix.
        String strB = this.width + ".dp";
        String strB2 = this.height + ".dp";
        String strB3 = this.maxHeight + ".dp";
        String strB4 = this.maxWidth + ".dp";
        StringBuilder sbR = new StringBuilder("ItemSize(width=").append(strB).append(", height=").append(strB2).append(", maxHeight=");
        sbR.append(strB3).append(", maxWidth=").append(strB4).append(", offsetX=");
        sbR.append(this.offsetX);
        sbR.append(", offsetY=");
        sbR.append(this.offsetY);
        sbR.append(", scale=");
        return sbR.append(this.scale).append(")").toString();
    }
}
