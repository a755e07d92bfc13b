package com.fenlevex.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides views with an animation. A view keeps its animation until the animation ends,
 * so callers can tell a running one by View.getAnimation().
 */
public final class AnimateUtils {

    private AnimateUtils() {
    }

    /**
     * Makes the view visible and runs the animation on it.
     */
    public static void animateIn(TranslateAnimation animation, View view) {
        run(animation, view, View.VISIBLE);
    }

    /**
     * Runs the animation on the view and hides it (GONE) at the end.
     */
    public static void animateOut(TranslateAnimation animation, View view) {
        run(animation, view, View.GONE);
    }

    public static void fadeIn(int durationMillis, View[] views) {
        for (View view : views) {
            run(new AlphaAnimation(0f, 1f), durationMillis, view, View.VISIBLE);
        }
    }

    /**
     * Fades the views out and leaves them INVISIBLE, so the layout does not move.
     */
    public static void fadeOut(int durationMillis, View[] views) {
        for (View view : views) {
            run(new AlphaAnimation(1f, 0f), durationMillis, view, View.INVISIBLE);
        }
    }

    private static void run(Animation animation, int durationMillis, View view, int visibilityAfter) {
        animation.setDuration(durationMillis);
        run(animation, view, visibilityAfter);
    }

    private static void run(Animation animation, final View view, final int visibilityAfter) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibilityAfter);
                view.clearAnimation();
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
