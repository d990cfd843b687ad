/*
 * Defines the "my" tab of the home screen as a route whose equality depends only on its class.
 */
package app.main;

import java.util.List;

import app.navigation.RouteTemplate;
import kotlin.collections.CollectionsKt;

public final class HomeMyTab extends RouteTemplate {

    public static final HomeMyTab instance = new HomeMyTab(0, "home_my", CollectionsKt.emptyList());

    public HomeMyTab(int MainRouteTemplate, String str, List list) {
        super(MainRouteTemplate, str, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeMyTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 36482890;
    }

    /**
     * Returns a fixed label, not the route name passed to the constructor.
     */
    @Override
    public final String toString() {
        return "My";
    }
}
