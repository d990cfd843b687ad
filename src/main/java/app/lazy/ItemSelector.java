/*
 * Maps a list position to an identifier: mode 0 reads the key of an ItemInfo, and any other mode
 * reads the info id of a ThemeConfig.
 */
package app.lazy;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.theme.ThemeConfig;

public final class ItemSelector implements Function1 {
    public final int mode;
    public final List items;

    public ItemSelector(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        // The argument must be an Integer within the list's bounds, or else the cast or List.get
        // throws.
        int index = (Integer) o;
        switch (mode) {
            case 0:
                return ((ItemInfo) items.get(index)).key;
            default:
                return ((ThemeConfig) items.get(index)).info.id;
        }
    }
}
