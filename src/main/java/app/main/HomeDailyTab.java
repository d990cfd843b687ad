/*
 * Defines the daily tab of the home screen as a route whose identity is its class, so every
 * HomeDailyTab equals every other one.
 */
package app.main;

import java.util.List;

import app.navigation.RouteTemplate;
import kotlin.collections.CollectionsKt;

public final class HomeDailyTab extends RouteTemplate {
    public static final HomeDailyTab instance = new HomeDailyTab(0, "home_daily", CollectionsKt.emptyList());

    public HomeDailyTab(int MainRouteTemplate, String str, List list) {
        super(MainRouteTemplate, str, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeDailyTab)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every instance returns the same value, which keeps hashCode consistent with equals
        // because all instances are equal.
        return 226127803;
    }

    @Override
    public final String toString() {
        return "Daily";
    }
}
