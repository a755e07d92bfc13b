/*
 * Pairs a category's label and icon resource ids with its correct-answer percentage, for ranking
 * in StatsActivity.
 */
package com.fenlevex.android.activity.stats;

class CategoryHolder {
   final StatsActivity activity;
   
   int text;
   int image;
   float ratio;
   
   public CategoryHolder(StatsActivity activity, int text, int image, float ratio) {
      this.activity = activity;
      this.text = text;
      this.image = image;
      this.ratio = ratio;
   }
}
