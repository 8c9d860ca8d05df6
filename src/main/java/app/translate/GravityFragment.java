/*
 * Provides a base fragment that wraps a subclass-built content view in a full-size FrameLayout and
 * places it by gravity, width and height. Those values come from the arguments keys written by
 * PopupArgsBuilder, defaulting to bottom-end and wrap-content. Transitions are supplied as
 * Animators, and the content background is chosen by whether gravity includes BOTTOM.
 * setGravityAnimated moves an existing view: it fades out, re-adds the view with the new gravity
 * and fades back in.
 */
package app.translate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.browser.common.fragment.BaseFragment;

import androidx.core.view.ViewCompat;

import lib.support.ui.util.DimenUtils2;
import d.h.g.k.ThemeUtils;

public abstract class GravityFragment extends BaseFragment {

    public int gravity = Gravity.BOTTOM | Gravity.END;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public ViewGroup container;
    public View contentView;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The arguments are read in onAttach, before onCreateView uses them. A missing key keeps
        // the field's current value.
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            gravity = args.getInt("gravity", gravity);
            width = args.getInt("width", width);
            height = args.getInt("height", height);
        }
    }

    @NonNull
    public abstract View createContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    );

    /**
     * Returning null supplies no view Animation, so the enter and exit motion comes only from
     * onCreateAnimator.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Fade plus a 120 px vertical slide over 160 ms. Bottom gravity slides up from below on enter
     * and back down on exit; any other gravity slides from above. Returns null when getView() is null.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (getView() == null) return null;
        // This is a mask test, not a plain equality. BOTTOM is 0x50 and CENTER_VERTICAL is 0x10,
        // so with center gravity 0x10 & 0x50 gives 0x10, which is not 0x50 and counts as not
        // bottom. BOTTOM|END passes the test.
        boolean isBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
        float distance = 120.0F;
        ObjectAnimator alpha;
        if (enter) {
            alpha = ObjectAnimator.ofFloat(getView(), "alpha", 0f, 1f);
        } else {
            alpha = ObjectAnimator.ofFloat(getView(), "alpha", 1f, 0f);
        }
        ObjectAnimator shift;
        if (enter) {
            shift = ObjectAnimator.ofFloat(getView(),
                    "translationY",
                    isBottom ? distance : -distance, 0);
        } else {
            shift = ObjectAnimator.ofFloat(getView(),
                    "translationY",
                    0, isBottom ? distance : -distance);
        }

        AnimatorSet set = new AnimatorSet();
        // play(...).with(...) runs the fade and the slide together. The set's duration and
        // interpolator apply to both.
        set.play(alpha).with(shift);
        set.setDuration(160);
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }

    /**
     * Inside this method, container means the framework's parent argument, which is what
     * createContentView receives. The new FrameLayout is reached through this.container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = new FrameLayout(requireContext());

        contentView = createContentView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        this.container.setLayoutParams(params);
        // FrameLayout places children by gravity in their layout params. Passing these params to
        // addView replaces any params the subclass set on the content view.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height,
                gravity);
        this.container.addView(contentView, p);
        // The background depends on whether the view sits at the bottom, so it is rebuilt whenever
        // gravity changes.
        DimenUtils2.setBackground(contentView,
                ThemeUtils.createBackground(
                        requireContext(),
                        (gravity & Gravity.BOTTOM) == Gravity.BOTTOM
                ));

        return this.container;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * No-op when the gravity is unchanged or the views do not exist yet. The arguments are updated
     * so the next read in onAttach picks up the new gravity.
     */
    public void setGravityAnimated(int gravity) {
        // The views must already exist, meaning onCreateView has run. The field is updated
        // immediately, so a repeat call with the same gravity during the fade is ignored.
        if (this.gravity != gravity && container != null && contentView != null) {
            this.gravity = gravity;
            if (getArguments() != null) {
                getArguments().putInt("gravity", gravity);
            }
            final int _gravity = gravity;
            // A 120 ms fade-out comes first. applyGravity runs only when it ends, so the jump to
            // the new position happens while the view is invisible.
            ViewCompat.animate(contentView)
                    .alpha(0)
                    .setDuration(120)
                    .withEndAction(() -> applyGravity(_gravity))
                    .start();
        }
    }

    /**
     * Gravity lives in the layout params, so the view is removed and re-added with new FrameLayout
     * params. The background is rebuilt for the new top or bottom state, then a 120 ms fade-in
     * restores it.
     */
    private void applyGravity(int gravity) {
        container.removeView(contentView);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height,
                gravity);
        container.addView(contentView, p);
        DimenUtils2.setBackground(contentView,
                ThemeUtils.createBackground(
                        requireContext(),
                        (gravity & Gravity.BOTTOM) == Gravity.BOTTOM
                ));
        ViewCompat.animate(contentView)
                .alpha(1)
                .setDuration(120)
                .start();
    }

}
