/*
 * Holds one shared Compose lambda around ConfettiBurstContent.instance, built once in the static
 * initializer when the class first loads.
 */
package app.jigsaw.play;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ConfettiContentHolder {
    public static final ComposableLambdaImpl confettiContent;

    static {
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(-1593704137, false, ConfettiBurstContent.instance);
        confettiContent = composableLambdaImpl;
    }
}
