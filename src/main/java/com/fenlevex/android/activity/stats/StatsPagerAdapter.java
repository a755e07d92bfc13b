/*
 * Supplies StatsActivity's three stats pages to the ViewPager. For each position it inflates the
 * page's layout with the activity's inflater, lets the activity fill it from the loaded data,
 * applies system-bar insets and adds it to the container. The page view itself serves as the key
 * object, and destroying a page just removes that view.
 */
package com.fenlevex.android.activity.stats;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;

class StatsPagerAdapter extends PagerAdapter {
   final StatsActivity activity;

   StatsPagerAdapter(StatsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return (view == object);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      View view = null;

      if(position == 0) {
         view = activity.inflater.inflate(R.layout.question_stats_view, null);
         activity.populateView(position, view);
      } else if(position == 1) {
         view = activity.inflater.inflate(R.layout.match_stats_view, null);
         activity.populateView(position, view);
      } else if (position == 2) { 
         view = activity.inflater.inflate(R.layout.stats_opponents_view, null);
         activity.populateView(position, view);
      }
      
      Utils.applyInsets(
            view,
            activity.app.getStatusBarHeight(),
            activity.app.getNavBarHeight()
      );
      
      // PagerAdapter expects the page to be added here; destroyItem later removes this same
      // object, which is returned as the key.
      container.addView(view);
      return view;
   }

   
   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   @Override
   public int getCount() {
      return 3;
   }
}
