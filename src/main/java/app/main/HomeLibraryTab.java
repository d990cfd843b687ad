/*
 * Defines the library tab of the home screen as a route, with a shared instance built from 0, the
 * route name and an empty list.
 */
package app.main;

import java.util.List;

import app.navigation.RouteTemplate;
import kotlin.collections.CollectionsKt;

public final class HomeLibraryTab extends RouteTemplate {
    public static final HomeLibraryTab instance = new HomeLibraryTab(0, "home_library", CollectionsKt.emptyList());

    public HomeLibraryTab(int MainRouteTemplate, String str, List list) {
        super(MainRouteTemplate, str, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other HomeLibraryTab is equal whatever values it was constructed with.
        if (!(obj instanceof HomeLibraryTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1293276637;
    }

    @Override
    public final String toString() {
        return "Library";
    }
}
