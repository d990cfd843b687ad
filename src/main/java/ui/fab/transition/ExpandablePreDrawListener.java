/*
 * One-shot pre-draw listener that, before the next frame, calls behavior.s for the captured view
 * and fab when behavior.a equals the target state.
 */
package ui.fab.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int targetState;
    public final h7.a_2 fab;

    public ExpandablePreDrawListener(ExpandableBehavior behavior, View view,
                                     int targetState, h7.a_2 fab) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it fires only once, even if the state test fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (behavior.a == targetState) {
            // fab must be a FloatingActionButton, since it is cast to View and to that type here.
            behavior.s((View) fab, view, ((FloatingActionButton) fab).q.b, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
