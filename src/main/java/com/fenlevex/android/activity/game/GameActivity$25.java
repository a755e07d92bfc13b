package com.fenlevex.android.activity.game;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

class GameActivity$25 implements Animation.AnimationListener {
  final GameActivity activity;

  GameActivity$25(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Samples the translation 100 ms ahead of now and prints it to standard error; other animation
   * types are ignored.
   */
  @Override
  public void onAnimationStart(Animation animation) {
    if (animation instanceof TranslateAnimation) {
      TranslateAnimation ta = (TranslateAnimation) animation;
      Transformation t = new Transformation();
      ta.getTransformation(System.currentTimeMillis() + 100, t);
      System.err.println(t);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  /**
   * At the end the zoomed image fills its parent with zero margins; requestLayout applies the
   * changed params.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams) activity.zoomedImage.getLayoutParams();

    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    lp.leftMargin = 0;
    lp.topMargin = 0;

    activity.zoomedImage.requestLayout();
  }
}
