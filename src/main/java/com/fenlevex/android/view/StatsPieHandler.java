/*
 * Shows a pie chart of six category shares beside their labels, and sizes the chart and its
 * container from the screen width. After view injection, init makes the pie square at 26% of the
 * width and attaches a global-layout listener to each of the six label blocks. Each listener
 * records its block's height and calls adjustLayoutHeight. That method acts only once all six
 * heights are known, then resets them so it waits for a full new round. setRatios writes each
 * label with its percentage and hands the normalized shares to the pie view.
 */
package com.fenlevex.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class StatsPieHandler extends RelativeLayout {

    @ViewById
    TextView categoryArt;

    @ViewById
    TextView categoryEntertainment;

    @ViewById
    TextView categoryGeoography;

    @ViewById
    TextView categoryHistory;

    @ViewById
    TextView categoryNature;

    @ViewById
    TextView categorySports;

    @ViewById
    PieView pieView;

    @ViewById
    LinearLayout category1Text;

    @ViewById
    LinearLayout category2Text;

    @ViewById
    LinearLayout category3Text;

    @ViewById
    LinearLayout category4Text;

    @ViewById
    LinearLayout category5Text;

    @ViewById
    LinearLayout category6Text;

    @ViewById
    RelativeLayout pieContainer;

    /**
     * A value of -1 means that block has not reported its height since the last adjustment.
     */
    int heightOfText1 = -1;
    int heightOfText2 = -1;
    int heightOfText3 = -1;
    int heightOfText4 = -1;
    int heightOfText5 = -1;
    int heightOfText6 = -1;

    public StatsPieHandler(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void init() {

        // Both arguments are widthPixels, so the value is simply the screen width. At 1080 px the
        // pie becomes 280 px square, since 1080 × 0.26 = 280.8 is truncated to 280.
        int screenMaxDimension = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels);

        // Width and height are changed in place on the existing layout params object.
        LayoutParams lp = (LayoutParams) pieView.getLayoutParams();
        lp.width  = (int) (screenMaxDimension * 0.26f);
        lp.height = (int) (screenMaxDimension * 0.26f);
        pieView.invalidate();

        // These listeners are never removed, so each one fires on every global layout pass of the
        // view tree.
        category1Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText1 = category1Text.getHeight();
                adjustLayoutHeight();
            }
        });
        category2Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText2 = category2Text.getHeight();
                adjustLayoutHeight();
            }
        });
        category3Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText3 = category3Text.getHeight();
                adjustLayoutHeight();
            }
        });
        category4Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText4 = category4Text.getHeight();
                adjustLayoutHeight();
            }
        });
        category5Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText5 = category5Text.getHeight();
                adjustLayoutHeight();
            }
        });
        category6Text.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                heightOfText6 = category6Text.getHeight();
                adjustLayoutHeight();
            }
        });
    }

    final void adjustLayoutHeight() {
        // Any block still at -1 means the round is incomplete, so nothing changes yet.
        if (heightOfText1 == -1 || heightOfText2 == -1 || heightOfText3 == -1
                || heightOfText4 == -1 || heightOfText5 == -1 || heightOfText6 == -1)
            return;

        final LayoutParams layoutParams = (LayoutParams)pieContainer.getLayoutParams();
        final int oldHeight = layoutParams.height;
        final int oldWidth = layoutParams.width;
        // Uses the same width and 0.26 factor as init, so pieSquareSize equals the pie's own size.
        final int screenMaxDimension = getResources().getDisplayMetrics().widthPixels;

        final int pieSquareSize = (int)(screenMaxDimension * 0.26f);
        // The extra height comes from the declared layout height of the stats_subtitle view found
        // inside this layout.
        final int textVerticalMargin = findViewById(R.id.stats_subtitle).getLayoutParams().height;
        // The first three blocks form one column and the last three the other.
        final int totalTextHeight1 = heightOfText1 + heightOfText2 + heightOfText3;
        final int totalTextHeight2 = heightOfText4 + heightOfText5 + heightOfText6;

        // Example: columns of 120 px and 300 px against a 280 px pie give a height of 300. Columns
        // of 120 px and 150 px give 280 plus the subtitle height.
        if (totalTextHeight1 > pieSquareSize || totalTextHeight2 > pieSquareSize) {
            layoutParams.height = Math.max(totalTextHeight1, totalTextHeight2);
        }
        else {
            layoutParams.height = pieSquareSize + textVerticalMargin;
        }

        // The container always spans the full screen width.
        layoutParams.width = screenMaxDimension;

        // reset, so the next adjustment waits until
        // every text part has reported its height again

        heightOfText1 = -1;
        heightOfText2 = -1;
        heightOfText3 = -1;
        heightOfText4 = -1;
        heightOfText5 = -1;
        heightOfText6 = -1;

        // A new layout pass, only when the size changed, fires the listeners again, which refill
        // all six heights before the next adjustment; asked for each time, it never ended.
        if (layoutParams.height != oldHeight || layoutParams.width != oldWidth) {
            pieContainer.requestLayout();
        }
    }

    /**
     * Each label shows the raw value with one decimal and a % sign. The pie gets each value
     * divided by the sum: for 10, 20 and 30 with the rest 0, history gets 1/6. If all six values
     * are 0, the sum is 0 and every share is NaN.
     */
    public void setRatios(float ratioHistory, float ratioGeography, float ratioNature, float ratioEntertainment, float ratioArt, float ratioSports) {
        categoryHistory.setText(getResources().getString(R.string.category_history) + " (" + roundToOneDigit(ratioHistory) + "%)");
        categoryGeoography.setText(getResources().getString(R.string.category_geography) + " (" + roundToOneDigit(ratioGeography) + "%)");
        categoryNature.setText(getResources().getString(R.string.category_nature) + " (" + roundToOneDigit(ratioNature) + "%)");
        categoryEntertainment.setText(getResources().getString(R.string.category_entertainment) + " (" + roundToOneDigit(ratioEntertainment) + "%)");
        categoryArt.setText(getResources().getString(R.string.category_arts) + " (" + roundToOneDigit(ratioArt) + "%)");
        categorySports.setText(getResources().getString(R.string.category_sports) + " (" + roundToOneDigit(ratioSports) + "%)");
        float sum = ratioHistory + ratioGeography + ratioNature + ratioEntertainment + ratioArt + ratioSports;
        pieView.setRatios((ratioHistory/sum), (ratioGeography/sum), (ratioNature/sum), (ratioEntertainment/sum), (ratioArt/sum), (ratioSports/sum));
    }

    @SuppressLint("DefaultLocale")
    private String roundToOneDigit(final float originalValue) {
        // Formats in the default locale, so 12.345 becomes "12.3", or "12,3" where a comma is the
        // decimal separator.
        return String.format("%.1f", originalValue);
    }

}
