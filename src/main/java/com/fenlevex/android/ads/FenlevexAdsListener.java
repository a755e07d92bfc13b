/*
 * Callbacks for ad events, each given the ad unit and, where known, the network name.
 */
package com.fenlevex.android.ads;

import android.os.Bundle;

public interface FenlevexAdsListener {
    void onShow(String adUnit, String net);
    void onFail(String adUnit, boolean willRetry);
    void onClick(String adUnit, String net);
    void onCache();
    void onDismissFullscreen();
    void onRewardCompleted(String adUnitId, String net, Bundle resultBundle);
}
