package lib.kit.ui.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Drives a page-load bar: shown while the progress is between 0 and 100; reaching 100 animates
 * the bar to full and then hides it.
 */
public class ProgressIndicator {
    private final ProgressBar bar;
    private ObjectAnimator animator;

    public ProgressIndicator(ProgressBar bar) {
        this.bar = bar;
        bar.setMax(100);
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (progress <= 0) {
            bar.setProgress(0);
            bar.setVisibility(View.GONE);
        } else if (progress >= 100) {
            finish(100);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
        }
    }

    /** Shows the bar at initial, optionally creeping on towards 90 while the work runs. */
    public void start(int initial, boolean animate) {
        setProgress(Math.max(1, Math.min(99, initial)));
        if (animate) {
            animator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), 90);
            animator.setDuration(3000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /** Animates the bar to the end and hides it. */
    public void finish(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        if (bar.getVisibility() != View.VISIBLE) {
            bar.setProgress(0);
            return;
        }
        animator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), Math.min(100, progress));
        animator.setDuration(200);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                bar.setVisibility(View.GONE);
                bar.setProgress(0);
            }
        });
        animator.start();
    }
}
