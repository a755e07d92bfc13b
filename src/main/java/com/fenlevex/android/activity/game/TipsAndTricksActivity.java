/*
 * Shows a swipeable carousel of five tips. Each page is built from an image, a title and a
 * description taken at the same index from three parallel resource arrays. initPager installs the
 * pager adapter and jumps to the page named by the "view" extra. After that, it keeps the page
 * indicator and the stored client state in step with every page change. Each page's portrait is
 * sized from its poster image only after that image has been laid out, while the top menu is bound
 * in onStart, released in onStop and retitled by updateView.
 */
package com.fenlevex.android.activity.game;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.view.PageIndicatorView;
import com.fenlevex.android.view.Portrait;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class TipsAndTricksActivity extends FenlevexActivity
{
	/**
	 * The three arrays are read together by page position, and getCount uses this one's length, so
	 * all three must keep the same length and order.
	 */
	final int[] images = new int[] { R.drawable.gold_chest_plus, R.drawable.item_star_1, R.drawable.item_clock, R.drawable.dynamic_executehint, R.drawable.item_heart_plus };
	final int[] titles = new int[] { R.string.your_wallet, R.string.add_stars, R.string.add_time, R.string.decrease_execute_cost, R.string.revenge_option };
	final int[] descriptions = new int[] { R.string.tips_wallet_description, R.string.tips_stars_description, R.string.tips_time_description, R.string.tips_execute_cost_description,
			R.string.tips_revenge_option_description };

	@ViewById
	ViewPager viewPager;

	@ViewById
	PageIndicatorView pageIndicator;

	@ViewById
	BasicMenu menu;

	@Bean
	ClientStateHandler clientStateHandler;

	@Bean
	UserDatabase userDatabase;

	/**
	 * Page to open first, as a decimal string; the default "0" opens the first tip.
	 */
	@Extra
	String view = "0";

	/**
	 * Inflates a fresh page on each request and hands the page view itself back to ViewPager as
	 * the key object it tracks.
	 */
	class TipsAndTricksPagerAdapter extends PagerAdapter
	{
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View v = LayoutInflater.from(TipsAndTricksActivity.this).inflate(R.layout.component_hints_unlease_fragment_tips, null);
			Utils.applyFonts(v, app.getRegularTypeface(), app.getBoldTypeface());

			final ImageView image = (ImageView) v.findViewById(R.id.poster);
			final Portrait portrait = (Portrait) v.findViewById(R.id.icon);

			ViewTreeObserver observer = image.getViewTreeObserver();
			if (observer.isAlive())
			{
				// Size and place the portrait once the image has been laid out
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{

					@Override
					public void onGlobalLayout()
					{
						// The portrait is a square of width / 2.5. For example, with width 500 and
						// height 700 it is 200x200 and pushed down by (700 - 500) / 2 = 100, and
						// the image gets a top margin of 200 / 3 = 66 under integer division.
						int width = image.getWidth();
						int height = image.getHeight();
						int compactedHeight = (int) (width / 2.5f);
						RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(compactedHeight, compactedHeight);

						if (height > width)
							portraitParams.setMargins(0, (height - width) / 2, 0, 0);

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
						layoutParams.setMargins(0, compactedHeight / 3, 0, 0);

						portrait.setLayoutParams(portraitParams);
						portrait.invalidate();
						portrait.requestLayout();
						portrait.setVisibility(View.VISIBLE);

						// Removing the listener after the first pass stops the sizing from
						// rerunning on every later layout of the tree.
						TipsAndTricksPagerAdapter.this.safeRemoveOnGlobalLayoutListener(image.getViewTreeObserver(), this);
					}

				});
			}
			image.setImageResource(images[position]);
			((TextView) v.findViewById(R.id.title)).setText(titles[position]);
			TextView description = (TextView) v.findViewById(R.id.description);
			description.setText(descriptions[position]);

			// On tablets the description size is reset from the normal_text_size dimension.
			// getDimension yields pixels while setTextSize(float) expects sp, hence the
			// conversion.
			if (app.isTablet())
			{
				float descriptionSizePx = TipsAndTricksActivity.this.getResources().getDimension(R.dimen.normal_text_size);
				description.setTextSize(Utils.pxToSp(TipsAndTricksActivity.this.getApplicationContext(), descriptionSizePx));
			}

			container.addView(v);
			return v;
		}

		@SuppressLint("NewApi")
		final void safeRemoveOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener)
		{
			// The removal method took its current name in API 16 (Jelly Bean); older devices only
			// have removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				observer.removeGlobalOnLayoutListener(listener);
			else
				observer.removeOnGlobalLayoutListener(listener);
		}

		@Override
		public void destroyItem(ViewGroup container, int pos, Object view)
		{
			container.removeView((View) view);
		}

		@Override
		public int getCount()
		{
			return images.length;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@AfterViews
	public void initPager()
	{
		Integer viewPos = Integer.valueOf(view);
		if (viewPos == null)
			viewPos = 0;

		// The page listener is attached only after setCurrentItem, so the starting page's
		// indicator position and client state are set directly here rather than through
		// onPageSelected.
		pageIndicator.setPos(viewPos, images.length);

		menu.disableBuyCoinz();

		viewPager.setAdapter(new TipsAndTricksPagerAdapter());
		viewPager.setCurrentItem(viewPos);
		clientStateHandler.storeClientState();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrolled(int pos, float offset, int posOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int pos)
			{
				// Each page switch is reported as a screen change, and the indicator and stored
				// client state move to the new position.
				analytics.setCurrentScreen("SwitchedTipsAndTricks");
				pageIndicator.setPos(pos, images.length);
				clientStateHandler.storeClientState();
			}

			@Override
			public void onPageScrollStateChanged(int pos)
			{
			}
		});

	}

	@Click
	public void closeButton()
	{
		finish();
	}

	@Override
	protected void handleOnBackPressed()
	{
		super.forceBack();
		finish();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		String title = getResources().getString(R.string.hints_unleash_title);
		// Binds the menu to this activity with the title and the current user on every start;
		// onStop releases it.
		menu.onStart(this, title, userDatabase.getUser());
		menu.hideBackButton();
		updateView();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		menu.onStop();
	}

	@UiThread
	public void updateView()
	{
		// May be called from any thread; the subclass override runs this body on the main thread.
		String title = getResources().getString(R.string.hints_unleash_title);
		menu.setTitle(title);
	}

}
