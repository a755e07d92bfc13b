/*
 * Scroll view that passes every scroll-position change to at most one listener, after the platform
 * has processed it. Code that needs live scroll offsets sets the listener with
 * setScrollViewListener and clears it with null.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

    /**
     * Only one slot exists: setting a listener replaces the previous one, and null stops
     * forwarding.
     */
    private ScrollViewListener scrollViewListener = null;
    
    public ScrollViewExt(final Context context) {
        super(context);
    }

    public ScrollViewExt(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
        // The superclass handles the change first, and only then is the listener told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public ScrollViewListener getScrollViewListener() {
        return scrollViewListener;
    }

    public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Receives the new and previous horizontal and vertical scroll offsets in that order.
     */
    public interface ScrollViewListener {
        void onScrollChanged(final int x, final int y, final int oldx, final int oldy);
    }

}
