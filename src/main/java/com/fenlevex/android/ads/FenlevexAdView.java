/*
 * Shared contract for banner views: load, hide, destroy and refresh.
 */
package com.fenlevex.android.ads;

public interface FenlevexAdView {
    void load();
    void hide();
    void destroy();
    void refresh();
}
