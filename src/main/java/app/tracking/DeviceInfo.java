package app.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class collects some information about the device we are running on.
 *
 */
final class DeviceInfo {

	// external fields
	final String versionName;
	final int versionCode;
	final String screenSize;
	final int screenDensity;
	final String osVersion;
	final String deviceBuild;
	final String packageName;
	final Map<String, String> identifiers;
	final int screenLayout;
	final String language;
	final String country;
	final String operatorName;

	/**
	 * Reads everything once in the constructor; identifiers are stored only as md5Hex hashes, and
	 * only those actually obtained end up in the unmodifiable map.
	 */
	DeviceInfo(Context ctx) {
		// Load package info.
		packageName = ctx.getPackageName();

		PackageManager mPackageManager = ctx.getPackageManager();

		PackageInfo info = null;
		try {
			// Flags 0 asks for no extra package data; if the package is not found, versionName
			// falls back to "0.0.0" and versionCode to -1.
			info = mPackageManager.getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException exception) {
			Logger.warn(exception + " when trying to retrieve PackageInfo:" + exception.getMessage());
		}
		if (null != info) {
			versionName = info.versionName;
			versionCode = info.versionCode;
		} else {
			versionName = "0.0.0";
			versionCode = -1;
		}

		Resources mResources = ctx.getResources();

		// Screen size and density.
		DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
		// Locale.US keeps the digits ASCII; 1080 wide by 1920 high gives "1080x1920".
		screenSize = String.format(Locale.US, "%sx%s", mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
		screenDensity = mDisplayMetrics.densityDpi;

		Configuration mConfiguration = mResources.getConfiguration();
		// The mask keeps only the size bits of screenLayout and drops the other layout flags.
		screenLayout = (mConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

		// Language and country.
		Locale mLocale = Locale.getDefault();
		language = mLocale.getLanguage();
		country = mLocale.getCountry();

		// Build info.
		osVersion = Build.VERSION.RELEASE;
		// Six build fields joined with commas in a fixed order; a value that itself holds a comma
		// shifts the fields seen by a reader.
		deviceBuild = String.format(Locale.US, "%s,%s,%s,%s,%s,%s",
				Build.MANUFACTURER, Build.MODEL, Build.DEVICE,
				Build.BRAND, Build.HARDWARE, Build.PRODUCT);

		// Telephony
		TelephonyManager mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		String simOperator = null;
		try {
			// The SIM operator name is tried first; the network operator name is used only when
			// that is null or empty, and operatorName can end up null or empty.
			simOperator = mTelephonyManager.getSimOperatorName();
		} catch (SecurityException e) {
			Logger.warn(e + " while reading sim operator name: " + e.getMessage());
		}

		if (simOperator == null || simOperator.length() == 0) {
			try {
				simOperator = mTelephonyManager.getNetworkOperatorName();
			} catch (SecurityException e) {
				Logger.warn(e + " while reading network operator name: " + e.getMessage());
			}
		}

		operatorName = simOperator;

		// Identifiers.
		Map<String, String> outputIds = new HashMap<String, String>();

		// installation identifier
		String installationId = InstallationId.getInstallationId(ctx);
		// Without an installation ID the key is left out of the map.
		if (installationId != null) {
			outputIds.put("installationId", Md5Util.md5Hex(installationId));
		}

		// look for google play services
		// check whether the google play services library is on the classpath
		String GP_SERVICES_GPLIB_CLASS_NAME = "com.google.android.gms.common.GooglePlayServicesUtil";
		boolean isPlayServicesLib = true;
		try {
			// The reflective lookup comes first, so the direct call below is made only when the
			// class is present.
			Class.forName(GP_SERVICES_GPLIB_CLASS_NAME);
			Logger.debug("Using google play services lib.");
		} catch (ClassNotFoundException e) {
			isPlayServicesLib = false;
			Logger.error("Class not found: com.google.android.gms.common.GooglePlayServicesUtil. It is needed in order to log the advertisment id.");
		}

		// check for the google play serices and at the same time retrieve the advertisement identifier (if it is not the case LAT - limited AdTrackings- is active)
		// status 0 means the services are available
		boolean isGpServices = isPlayServicesLib ? (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx) == 0) : false;
		if (isGpServices) {
			Logger.debug("Google play services found on device.");
			try {
				// getAdvertisingIdInfo blocks and refuses the main thread, so this constructor
				// must run off it; any exception here only skips the advertising ID.
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
				boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();

				// check limited ad tracking and read ad if not limited
				if (!limitAdTracking) {
					// The advertising ID is read only when limited ad tracking is off.
					final String adid = adInfo.getId();
					if (adid != null) {
						outputIds.put("advertisingIdentifier", Md5Util.md5Hex(adid));
					} else {
						Logger.error("Advertising ID is null. Advertising ID will not be logged.");
					}
				} else {
					Logger.debug("Limited AdTracking is enabled. Advertising ID will not be logged.");
				}
			} catch (Exception e) {
				// don't want the application to crashed if an Exception is thrown
				Logger.error(e + " while retrieving advertising id: " + e.getMessage());
			}
		} else if (isPlayServicesLib) {
			// status 2 means the services are installed but need an update
			if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx) == 2) {
				Logger.debug("Google play services found on device but an update is needed. Advertising ID will not be logged.");
				// services that need an update still count as installed
				isGpServices = true;
			} else {
				Logger.debug("Google play services not found on device. Advertising ID will not be logged.");
			}
		}

		// we don't want identifiers if advertisment id could be logged
		if ((!isGpServices && isPlayServicesLib) || DeviceIdPolicy.isEnabled()) {
			// if device ids are enabled log them as well
			if (DeviceIdPolicy.isEnabled()) {
				// Runs when the library is present but services are neither available nor awaiting
				// an update, or when DeviceIdPolicy is enabled; without the library and with the
				// policy off, none of these identifiers are read.
				Logger.debug("Device id's are enabled and will also be logged.");
			} else {
				// device ids will be logged by default if google play services is not installed on the device
				Logger.debug("Logging device id's because google play services are not installed on the device.");
			}
			// android ID
			String devid = Secure.getString(ctx.getContentResolver(), Secure.ANDROID_ID);
			// The Android ID is hashed before storing and skipped when null.
			if (devid != null) {
				outputIds.put("androidId", Md5Util.md5Hex(devid));
			}

			// IMEI
			try {
				// The permission is checked first so a missing one is logged instead of thrown;
				// each identifier has its own catch so one failure does not skip the next.
				if (mPackageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, ctx.getPackageName()) ==
						PackageManager.PERMISSION_DENIED) {
					Logger.logPermissionMissing(Manifest.permission.READ_PHONE_STATE, "retrieve unique device ID.");
				} else {
					devid = mTelephonyManager.getDeviceId();
					if (devid != null) {
						outputIds.put("imei", Md5Util.md5Hex(devid));
					}
				}
			} catch (Exception e) {
				Logger.error(e + " while retrieving device id: " + e.getMessage());
			}
			// WLAN MAC
			try {
				if (mPackageManager.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, ctx.getPackageName()) ==
						PackageManager.PERMISSION_DENIED) {
					Logger.logPermissionMissing(Manifest.permission.ACCESS_WIFI_STATE, "retrieve unique WLAN MAC address.");
				} else {
					// Any failure reading the WLAN MAC, including a missing service or connection
					// info, lands in the catch below and leaves the key out.
					WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					String wlanMac = wifiInfo.getMacAddress();
					if (wlanMac != null) {
						outputIds.put("wifiMac", Md5Util.md5Hex(wlanMac));
					}
				}
			} catch (Exception e) {
				Logger.error(e + " while retrieving wlan mac: " + e.getMessage());
			}
		}

		// place all identifiers in unmodifiable map
		identifiers = Collections.unmodifiableMap(outputIds);
	}
}
