/*
 * Holds one composable wrapper around ComposeLambda.PreviewLambda, which renders the nav host.
 */
package app.launch;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdaHolder {
   public static final ComposableLambdaImpl content;

   static {
      content = new ComposableLambdaImpl(-1696619943, false, ComposeLambda.PreviewLambda);
   }
}
