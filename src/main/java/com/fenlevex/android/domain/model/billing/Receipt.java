/*
 * Pairs receipt data with its signature; Gson maps the two fields under the keys data and
 * signature.
 */
package com.fenlevex.android.domain.model.billing;

import com.google.gson.annotations.SerializedName;

public class Receipt {

	@SerializedName("data")
	public String data;

	@SerializedName("signature")
	public String signature;

	public Receipt() {
	}
	
	public Receipt(String data, String signature) {
		this.data = data;
		this.signature = signature;
	}
}
