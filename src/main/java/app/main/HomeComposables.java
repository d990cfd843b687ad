package app.main;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class HomeComposables {
    /**
     * Each is created once when the class loads and wraps one RouteTransitionContent screen under
     * its own fixed key.
     */
    public static final ComposableLambdaImpl collectionsContent = new ComposableLambdaImpl(-1579169729, RouteTransitionContent.firstScreen, false);
    public static final ComposableLambdaImpl dailyContent = new ComposableLambdaImpl(-1481443800, RouteTransitionContent.secondScreen, false);
    public static final ComposableLambdaImpl libraryContent = new ComposableLambdaImpl(-1035906489, RouteTransitionContent.thirdScreen, false);
    public static final ComposableLambdaImpl myContent = new ComposableLambdaImpl(-590369178, RouteTransitionContent.fourthScreen, false);
}
