/*
 * Six ad kinds as plain constants, with no behaviour or data attached.
 */
package com.fenlevex.android.domain.model.ad;

public enum AdType {
	INTERSTITIAL,
	BANNER,
	TILEVIEWAD,
	QUIZVERTIZING_AD,
	REWARDED_AD,
	BOOTUP_AD
}
