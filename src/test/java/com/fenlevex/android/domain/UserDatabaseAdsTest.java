package com.fenlevex.android.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.config.ServerConfigDO;
import com.fenlevex.android.domain.model.store.NoAdsProduct;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConfigDownloadService;

import org.junit.Before;
import org.junit.Test;

/**
 * Which ads UserDatabase lets the screens show: the build's ad switch, the server config, the
 * "No ads" purchase and the user's ad profile.
 */
public class UserDatabaseAdsTest {

    private final UserDatabase userDatabase = new UserDatabase();
    private final ServerConfigDO serverConfig = new ServerConfigDO();
    private boolean buildHasAds = true;
    private User user;

    @Before
    public void setUp() {
        userDatabase.app = new Fenlevex() {
            @Override
            public boolean isAdsEnabled() {
                return buildHasAds;
            }
        };
        userDatabase.serverConfigService = new ServerConfigDownloadService() {
            @Override
            public ServerConfigDO getConfig() {
                return serverConfig;
            }
        };
        user = userDatabase.getUser();
    }

    @Test
    public void eachPlacementFollowsItsOwnProfileFlag() {
        for (AdType enabled : AdType.values()) {
            user.showInterstitialAd = enabled == AdType.INTERSTITIAL;
            user.showBannerAd = enabled == AdType.BANNER;
            user.showInGameAd = enabled == AdType.TILEVIEWAD;
            user.showQuizvertizingAd = enabled == AdType.QUIZVERTIZING_AD;
            user.allowRewardedVideoAd = enabled == AdType.REWARDED_AD;
            user.showBootupAd = enabled == AdType.BOOTUP_AD;
            for (AdType type : AdType.values()) {
                assertEquals(enabled + " enabled, asked for " + type, type == enabled, userDatabase.shouldShowAd(type));
            }
        }
    }

    @Test
    public void noPlacementShowsWhenTheBuildTheServerOrAPurchaseTurnsAdsOff() {
        user.showInterstitialAd = user.showBannerAd = user.showInGameAd = true;
        user.showQuizvertizingAd = user.allowRewardedVideoAd = user.showBootupAd = true;
        assertTrue(userDatabase.isAdsAllowed());
        assertFalse(userDatabase.isPremiumUser());

        buildHasAds = false;
        assertNoAd();
        buildHasAds = true;

        serverConfig.showAds = false;
        assertNoAd();
        serverConfig.showAds = true;

        user.addFeature(new NoAdsProduct("no_ads"));
        assertTrue(userDatabase.isPremiumUser());
        assertTrue(userDatabase.isAdsAllowed());
        assertNoAd();
    }

    private void assertNoAd() {
        for (AdType type : AdType.values()) {
            assertFalse(type.toString(), userDatabase.shouldShowAd(type));
        }
    }
}
