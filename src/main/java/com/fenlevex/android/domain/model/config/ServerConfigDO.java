/*
 * Ad settings from the server, defaulting to showing ads, where the player id picks one per-player
 * value from an array.
 */
package com.fenlevex.android.domain.model.config;

public class ServerConfigDO {
	public boolean showAdLast = true;
	public boolean showAds = true;

	public ServerConfigDO() {
	}

	public ServerConfigDO(final ServerConfigDTO serverConfigDTO, final long playerId) {
		applyConfig(serverConfigDTO, playerId);
	}

	private void applyConfig(final ServerConfigDTO serverConfigDTO, final long playerId) {
		if (serverConfigDTO.showAdLast != null && serverConfigDTO.showAdLast.length > 0) {
			// Spreads players over the array by id: playerId -7 with three entries gives -7 % 3 =
			// -1, abs 1, so index 1.
			final int showAdLastIndex = (int) Math.abs(playerId % serverConfigDTO.showAdLast.length);
			showAdLast = serverConfigDTO.showAdLast[showAdLastIndex];
		}
		// A missing showAds leaves the default of true.
		if (serverConfigDTO.showAds != null) {
			showAds = serverConfigDTO.showAds;
		}
	}
}
