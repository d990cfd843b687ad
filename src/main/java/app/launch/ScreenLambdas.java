package app.launch;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared composable lambdas. Each is built once when the class initializes and carries a fixed
 * group key.
 */
public abstract class ScreenLambdas {
   public static final ComposableLambdaImpl BodyContent;
   // public static final ComposableLambdaImpl DialogContent;
   // public static final ComposableLambdaImpl EmptyContent;
   public static final ComposableLambdaImpl ErrorContent;
   // public static final ComposableLambdaImpl FooterContent;
   public static final ComposableLambdaImpl HeaderContent;
   public static final ComposableLambdaImpl ItemContent;
   public static final ComposableLambdaImpl ListContent;
   public static final ComposableLambdaImpl LoadingContent;
   public static final ComposableLambdaImpl OverlayContent;
   public static final ComposableLambdaImpl TopBarContent;
   // The other routes' bodies join once their screens build.

   static {
      TopBarContent = new ComposableLambdaImpl(1362083093, false, ScreenLambda.TopBar);
      BodyContent = new ComposableLambdaImpl(1216246039, false, ScreenLambda.Body);
      // DialogContent renders the jigsaw play screen (ComposeLambda id 1). FooterContent below
      // renders ContentHost (id 2).
      // DialogContent = new ComposableLambdaImpl(-1161313853, false, ComposeLambda.ScreenLambda);
      HeaderContent = new ComposableLambdaImpl(1053048462, false, ScreenLambda.Header);
      // FooterContent = new ComposableLambdaImpl(921126199, false, ComposeLambda.RouteLambda);
      // EmptyContent = new ComposableLambdaImpl(-531463412, false, ScreenLambda.Empty);
      LoadingContent = new ComposableLambdaImpl(-474155633, false, ScreenLambda.Loading);
      ErrorContent = new ComposableLambdaImpl(-2001359728, false, ScreenLambda.Error);
      ListContent = new ComposableLambdaImpl(766403473, false, ScreenLambda.ListItems);
      ItemContent = new ComposableLambdaImpl(-760800622, false, ScreenLambda.Item);
      OverlayContent = new ComposableLambdaImpl(2006962579, false, ScreenLambda.Overlay);
   }
}
