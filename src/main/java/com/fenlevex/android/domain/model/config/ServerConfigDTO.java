/*
 * Gson mapping of the server config JSON; fields the server omits stay null.
 */
package com.fenlevex.android.domain.model.config;

import com.google.gson.annotations.SerializedName;

public class ServerConfigDTO {
	@SerializedName("showAdLast")
	public boolean[] showAdLast;

	@SerializedName("showAds")
	public Boolean showAds;
}
