/*
 * Animator listener that makes the view VISIBLE when a showing animation starts, or INVISIBLE when
 * a hiding one ends, as chosen by showOnStart.
 */
package ui.fab.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final boolean showOnStart;
    public final View view;

    public VisibilityAnimatorListener(View view, boolean showOnStart) {
        this.showOnStart = showOnStart;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showOnStart) {
            // INVISIBLE (4) keeps the view's layout space, unlike GONE.
            view.setVisibility(4);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showOnStart) {
            view.setVisibility(0);
        }
    }
}
