/*
 * Server status reply whose time string is parsed into a Date.
 */
package com.fenlevex.android.domain.model.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusResponse {
	public final String status;
	public final int code;
	public final Date serverTime;
	public final String message;

	/**
	 * The Z pattern expects a numeric zone offset such as +0100; transient keeps this helper out
	 * of serialization.
	 */
	private final transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

	public StatusResponse(final String status, final int code, final String serverTime, final String message) {
		this.status = status;
		this.code = code;

		Date d = null;
		try {
			d = dateFormat.parse(serverTime);
		} catch (final ParseException e) {
		}

		// Stays null when the string does not match the pattern.
		this.serverTime = d;
		this.message = message;
	}
}
