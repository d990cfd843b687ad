/*
 * Defines the collections tab of the home screen as a route. Its identity is its class: the shared
 * instance is built with 0, the route name and an empty list.
 */
package app.main;

import java.util.List;

import app.navigation.RouteTemplate;
import kotlin.collections.CollectionsKt;

public final class HomeCollectionsTab extends RouteTemplate {
    public static final HomeCollectionsTab instance = new HomeCollectionsTab(0, "home_collections", CollectionsKt.emptyList());

    public HomeCollectionsTab(int MainRouteTemplate, String str, List list) {
        super(MainRouteTemplate, str, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The constructor arguments are never compared, so two instances built with different
        // values are still equal.
        if (!(obj instanceof HomeCollectionsTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 323777975;
    }

    @Override
    public final String toString() {
        return "Collections";
    }
}
