/*
 * Row offering one purchasable Feature. While the user lacks the feature it shows a price button;
 * once the user database reports it owned, it shows a greyed name and an owned label instead.
 * Views, colours and userDatabase are injected, so setFeature and refresh work only after
 * inflation.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.store.Feature;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class UpgradeView extends LinearLayout {

    @ViewById
    TextView productText;

    @ViewById
    TintedButton productButton;

    @ViewById
    TextView ownedText;

    @ColorRes
    int black;

    @ColorRes
    int disabledColor;

    @Bean
    UserDatabase userDatabase;

    private Feature feature;
    private boolean owned;

    public UpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Valid only after inflation, since productText is null before. feature must be non-null for
     * refresh. The callers hand the feature's image (a drawable), shown beside the layout's name.
     */
    public void setFeature(Feature feature, int imageRes) {
        this.feature = feature;
        productText.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);

        refresh();
    }

    public void refresh() {
        // With no price set, the button keeps whatever text it had.
        if (!feature.isPriceUnset()) {
            productButton.setText(feature.getLocalPrice());
        }

        // Ownership is read afresh on each call, so calling refresh after a purchase updates the
        // row.
        setOwned(userDatabase.getUser().hasFeature(feature));
    }

    public void setOwned(boolean owned) {
        this.owned = owned;

        if (owned) {
            productText.setTextColor(disabledColor);
            ownedText.setVisibility(VISIBLE);
            productButton.setVisibility(GONE);
        }
        else {
            productText.setTextColor(black);
            ownedText.setVisibility(GONE);
            productButton.setVisibility(VISIBLE);
        }
    }

    public Feature getFeature() {
        return feature;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While owned, every touch is consumed here and never reaches the children, so nothing
        // inside the row reacts.
        return owned ? true : super.dispatchTouchEvent(ev);
    }

}
