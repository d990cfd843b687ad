package app.main;

import kotlin.jvm.functions.Function4;

public abstract class HomeComposables {
    /**
     * Each is created once when the class loads and wraps one RouteTransitionContent screen under
     * its own fixed key. (The Kotlin compiler already makes each of those a ComposableLambdaImpl with its
     * key; a second wrap would fail its arity check on invoke.)
     */
    public static final Function4 libraryContent = RouteTransitionContent.firstScreen;
    public static final Function4 dailyContent = RouteTransitionContent.secondScreen;
    public static final Function4 collectionsContent = RouteTransitionContent.thirdScreen;
    public static final Function4 myContent = RouteTransitionContent.fourthScreen;
}
