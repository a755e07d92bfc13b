/*
 * Loads the UI typefaces at startup and acts as the central lookup for build configuration: server
 * host and API URL, store products, ad unit IDs, URLs and feature flags, mostly read from Android
 * resources. The server host comes from a runtime override if one is set. Otherwise it comes from
 * the dev or prod host resource, depending on whether the installed package is debuggable. The API
 * URL, the display host and the partner-build checks all derive from that host. The debuggable
 * answer is computed once and cached in a public field.
 */
package com.fenlevex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.NoAdsProduct;
import com.fenlevex.android.domain.model.store.PersonalStatsProduct;
import com.fenlevex.android.domain.model.store.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EApplication;

/**
 * Other classes reach this application through Fenlevex_.getInstance(), as the push service
 * subclass does.
 */
@EApplication
public class Fenlevex
    extends Application
{

    /**
     * Cache for isDebuggable: null until the first call, then fixed; because it is public, a value
     * set here before getServerHost changes which host resource is chosen.
     */
    public Boolean debuggable;
    /**
     * Both typefaces stay null if the font file name resource is empty or blank; they are set
     * once, from onCreate.
     */
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    /**
     * When non-null, replaces the resource-based host in getServerHost and in everything derived
     * from it.
     */
    private String serverHostOverride;
    private String serverMessage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the typeface getters return loaded values once application
        // startup has finished.
        loadTypefaces(getAssets());
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    /**
     * Called during start up. Loads the regular and the bold typeface.
     */
    private void loadTypefaces(AssetManager assets) {
        String fontFileName = getFontFileName();

        // A missing or blank name means no custom font, and both typefaces stay null.
        if ((fontFileName != null) && (fontFileName.trim().equals("") == false)) {
            regularTypeface = Typeface.createFromAsset(assets, fontFileName);
            // The bold name inserts "_bold" before the first dot: "font.ttf" gives "font_bold.ttf"
            // and "my.font.ttf" gives "my_bold.font.ttf"; a name with no dot makes indexOf return
            // -1, and substring then throws.
            int dot = fontFileName.indexOf('.');
            String boldFileName = (fontFileName.substring(0, dot) + "_bold") + fontFileName.substring(fontFileName.indexOf('.'), fontFileName.length());
            // The bold file must sit in assets under that derived name, next to the regular one.
            boldTypeface = Typeface.createFromAsset(assets, boldFileName);
        }
    }

    public String getApiUrl() {
        return buildApiUrl(getServerHost());
    }

    private String buildApiUrl(String host) {
        // Wraps the host as "api." + host + ".gameserver.example", with the scheme chosen by the
        // use_https bool resource.
        return isHttpsEnabled() ? ("https://api." + host) + ".gameserver.example" : ("http://api." + host) + ".gameserver.example";
    }

    public boolean isTablet() {
        // Screen-class flags are bool resources resolved for the current configuration, so they
        // can differ between devices.
        return getResources().getBoolean(R.bool.is_tablet);
    }

    public boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.is_small_screen);
    }

    /**
     * SKUs come from string resources, and a new product object is built on each call.
     */
    public Product getNoAdsProduct() {
        String sku = getString(R.string.no_ads_sku);
        return new NoAdsProduct(sku);
    }

    public Product getPersonalStatsProduct() {
        String sku = getString(R.string.personal_stats_sku);
        return new PersonalStatsProduct(sku);
    }

    public String getGcmSenderId() {
        return getString(R.string.gcm_sender_id);
    }

    public String getAppboyApiKey() {
        return getString(R.string.appboy_api_key);
    }

    public String getAdjustAppTokenValue() {
        return getString(R.string.adjust_app_token_value);
    }

    /**
     * Builds coin packs from four parallel array resources matched by index: SKU i, amount i,
     * price i and color i form pack i.
     */
    public List<Product> getCoinzPacks() {
        List<Product> products = new ArrayList<>();

        Resources resources = getResources();

        TypedArray skus = resources.obtainTypedArray(R.array.coinz_sku_list);
        TypedArray coinzAmounts = resources.obtainTypedArray(R.array.coinz_amounts);
        TypedArray prices = resources.obtainTypedArray(R.array.coinz_prices);
        TypedArray colors = resources.obtainTypedArray(R.array.coinz_pack_colors);

        try {
            // All four arrays must have equal length; otherwise a RuntimeException is thrown
            // before any product is built.
            if (skus.length() != coinzAmounts.length() || coinzAmounts.length() != prices.length() || prices.length() != colors.length()) {
                throw new RuntimeException("Invalid products!!!!");
            }

            for (int i = 0; i < skus.length(); i++) {
                String sku = skus.getString(i);
                int numberOfCoinz = coinzAmounts.getInt(i, 0);
                // The price is read with getInt and widened to float, so a resource value of 3
                // becomes 3.0f; a missing entry becomes 0.
                float price = prices.getInt(i, 0);
                int color = colors.getColor(i, 0);

                CoinzPackProduct product = new CoinzPackProduct(sku, numberOfCoinz, price, color);
                products.add(product);
            }
        } finally {
            // TypedArrays must be recycled after use, and the finally block does it even when the
            // length check throws.
            skus.recycle();
            coinzAmounts.recycle();
            prices.recycle();
            colors.recycle();
        }

        return products;
    }

    public String getShareText() {
        return getString(R.string.share_text);
    }

    public String getInviteText() {
        return getString(R.string.invite_text);
    }

    public String getDefaultAvatarUrl() {
        return getString(R.string.default_avatar_url);
    }

    public String getTermsUrl() {
        return getString(R.string.url_terms);
    }

    public String getPrivacyUrl() {
        return getString(R.string.url_privacy);
    }

    public String getSupportUrl() {
        return getString(R.string.url_support);
    }

    public String getHelpUrl() {
        return getString(R.string.help_url);
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    public Uri getMarketUri() {
        return Uri.parse("market://details?id=" + getPackageName());
    }

    public String getBaseHost() {
        // Keeps the first two dash-separated parts of the host: "qb2-northpress-eu" becomes
        // "qb2-northpress"; a host with no dash does not match and is returned unchanged.
        return getServerHost().replaceAll("^([^-]+-[^-]+).*$", "$1");
    }

    public Class<? extends Activity> getMainActivityClass() {
        String activityClass = getString(R.string.main_activity_class_name);
        try {
            // Resolves the launch activity by the class name in a string resource. An unknown name
            // becomes a RuntimeException. The cast is unchecked, so a non-Activity class name
            // fails only later, when the class is used.
            return (Class<? extends Activity>) Class.forName(activityClass);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isBhBuild() {
        // These build checks compare the start of the server host with fixed prefixes, so a host
        // override also changes what they report.
        return getServerHost().startsWith("qb2-bh-");
    }

    public boolean isNorthpressBuild() {
        return getServerHost().startsWith("qb2-northpress-");
    }

    public boolean isRedleafBuild() {
        return getServerHost().startsWith("qb2-redleaf-");
    }

    public boolean isTangoBuild() {
        return getServerHost().startsWith("qb2-tango-");
    }

    public String buildGameMapUrl(BasicGameMap gameMap, int sessionId) {
        String externalChallengeUrl = gameMap.externalChallengeUrl;
        // Adds "?s=" and the session id without checking for an existing query, so for session 42
        // the result ends in "?s=42"; a null externalChallengeUrl is concatenated as the text
        // "null".
        return externalChallengeUrl + "?s=" + sessionId;
    }

    public String appendSessionParam(String url, int sessionId) {
        if (url != null) {
            // The separator depends on whether a query already exists: "page?a=1" with session 7
            // becomes "page?a=1&s=7", while "page" becomes "page?s=7"; a null URL is returned as
            // null.
            if (url.contains("?")) {
                url = url + "&s=" + sessionId;
            } else {
                url = url + "?s=" + sessionId;
            }
        }
        return url;
    }

    public String getAboutText() {
        return getString(R.string.about_text);
    }

    public String getDefaultHostName() {
        return getString(R.string.default_host_name);
    }

    public String getServerHost() {
        // Resolution order: the override if set, else the dev host resource for debuggable
        // packages, else the prod host resource; it is evaluated on every call.
        return serverHostOverride == null ? (isDebuggable() ? getString(R.string.dev_host_name) : getString(R.string.prod_host_name)) : serverHostOverride;
    }

    /**
     * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo on the first call only and reuses
     * the cached answer afterwards.
     */
    public boolean isDebuggable() {
        if (debuggable != null) {
            return debuggable;
        }
        // Set to false before the lookup so that any thrown error still leaves a definite cached
        // answer, and the lookup is not retried.
        debuggable = false;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int flag = pInfo.applicationInfo.flags;
            if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }

        } catch (Throwable t) {
            // Eat exception
        }
        return debuggable;
    }

    public boolean isDifferentHost(String apiUrl) {
        // Compares the given URL with the prod API URL built under the current HTTPS setting; any
        // difference, including the scheme, counts as a different host.
        return buildApiUrl(getString(R.string.prod_host_name)).equals(apiUrl) == false;
    }

    public String getPrivacyText() {
        return getString(R.string.privacy_text);
    }

    public String getAnalyticsKey() {
        return getResources().getString(R.string.google_analytics_key);
    }

    public String getFontFileName() {
        return getString(R.string.font_file_name);
    }

    public boolean hasAnalyticsKey() {
        // TextUtils.isEmpty treats both null and "" as no key.
        return TextUtils.isEmpty(getAnalyticsKey()) == false;
    }

    public boolean hasAdjustAppToken() {
        // Reads the AdjustAppToken value from manifest meta-data; an empty or missing value counts
        // as no token.
        Bundle metaData = getMetaData();
        String field = "AdjustAppToken";
        return TextUtils.isEmpty(metaData.getString(field)) == false;
    }

    private Bundle getMetaData() {
        try {
            // NameNotFoundException from this lookup is rethrown as an unchecked RuntimeException.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean hasDefaultHostName() {
        return TextUtils.isEmpty(getString(R.string.default_host_name)) == false;
    }

    public boolean isAdsEnabled() {
        return getResources().getBoolean(R.bool.use_ads);
    }

    public boolean isHttpsEnabled() {
        return getResources().getBoolean(R.bool.use_https);
    }

    public String getDisplayHost() {

        /*
         * Shorten host name if origin is external
         */
        if (isNorthpressBuild() || isRedleafBuild()) {
            return getBaseHost();
        } else {
            return getServerHost();
        }
    }

    public void setServerHostOverride(String serverHostOverride) {
        // Takes effect on the next call to any host-derived method; passing null restores
        // resource-based selection.
        this.serverHostOverride = serverHostOverride;
    }

    public boolean isTangoVariant() {
        // Same result as isTangoBuild, because it is based on the same host prefix.
        return isTangoBuild();
    }

    public String getBuildFlavor() {
        return getResources().getString(R.string.build_flavor);
    }

    public String getVersionName() {
        PackageManager pm = getPackageManager();
        // "Unknown" is returned when the package lookup throws.
        String versionName = "Unknown";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            Log.d("Quiz", "Couldn't retrieve version string");
        }
        return versionName;
    }

    public int getVersionCode() {
        PackageManager pm = getPackageManager();
        // -1 is returned when the package lookup throws.
        int versionCode = -1;
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            Log.d("Quiz", "Couldn't retrieve version string");
        }
        return versionCode;
    }

    public String getBannerAdUnitId() {
        return getString(R.string.games_list_banner_zone_id);
    }

    public String getTilesBannerAdUnitId() {
        return getString(R.string.tiles_list_banner_zone_id);
    }

    public String getInterstitialAdUnitId() {
        return getString(R.string.game_board_interstitial_zone_id);
    }

    public String getSponsoredAdUnitId() {
        return getString(R.string.game_board_interstitial_sponsored_zone_id);
    }

    public String getRewardedVideoAdUnitId() {
        return getString(R.string.games_list_rewarded_interstitial_zone_id);
    }

    /**
     * The message of the day from the server's status answer. Null until the server sends one.
     */
    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public String getCopyrightYear() {
        // Computed from the device clock on each call, in the default time zone.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Height in pixels of the system status bar, 0 if the system does not say.
     */
    public int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public int getNavBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    private int getSystemDimension(String name) {
        // getIdentifier returns 0 when the android package has no dimen of that name, and that
        // case returns 0 instead of throwing.
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : getResources().getDimensionPixelSize(id);
    }

    /**
     * Screen width relative to the 360 dp wide screen the layouts were drawn for.
     */
    public float getScaleX() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen at density 3.0 is 360 dp wide and gives 1.0; at density
        // 2.0 it gives 1080 / 720 = 1.5.
        return metrics.widthPixels / (360f * metrics.density);
    }

    /**
     * Screen height relative to the 640 dp high screen the layouts were drawn for.
     */
    public float getScaleY() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: 1920 px high at density 3.0 gives 1920 / 1920 = 1.0.
        return metrics.heightPixels / (640f * metrics.density);
    }

    // Build settings.

    public boolean isPartnerBuild() {
        // Each build flag below is a bool resource read fresh on every call; none are cached.
        return getResources().getBoolean(R.bool.partner_build);
    }

    public boolean isAffiliateBuild() {
        return getResources().getBoolean(R.bool.affiliate_build);
    }

    public boolean isBrandedBuild() {
        return getResources().getBoolean(R.bool.branded_build);
    }

    public boolean isFacebookLoginEnabled() {
        return getResources().getBoolean(R.bool.facebook_login_enabled);
    }

    public boolean isEmailLoginEnabled() {
        return getResources().getBoolean(R.bool.email_login_enabled);
    }

    public boolean isQuickAccountEnabled() {
        return getResources().getBoolean(R.bool.quick_account_enabled);
    }

    public boolean isFacebookLinked() {
        return getResources().getBoolean(R.bool.facebook_linked);
    }

    public boolean isSocialButtonsEnabled() {
        return getResources().getBoolean(R.bool.social_buttons_enabled);
    }

    public boolean isFreeCoinzScreenDisabled() {
        return getResources().getBoolean(R.bool.free_coinz_screen_disabled);
    }

    public boolean isFreeCoinzOfferHidden() {
        return getResources().getBoolean(R.bool.free_coinz_offer_hidden);
    }

    public boolean hasFreeCoinzOffer() {
        return getResources().getBoolean(R.bool.free_coinz_offer);
    }

    public boolean hasFirstOffer() {
        return getResources().getBoolean(R.bool.first_offer);
    }

    public boolean hasSecondOffer() {
        return getResources().getBoolean(R.bool.second_offer);
    }

    public boolean hasThirdOffer() {
        return getResources().getBoolean(R.bool.third_offer);
    }

    /**
     * Static and takes any Context; returns "Unknown" when the package lookup throws and leaves
     * applicationInfo null.
     */
    public static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        String appLabelString = "Unknown";

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            Log.d("Quiz", "Couldn't retrieve version string");
        }

        if (applicationInfo != null) {
            appLabelString = (String) pm.getApplicationLabel(applicationInfo);
        }
        return appLabelString;
    }
}
