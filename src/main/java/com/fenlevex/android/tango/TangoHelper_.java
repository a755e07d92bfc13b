/*
 * Builds a TangoHelper and fills its injected fields from the context only after the superclass
 * constructor, so the hook setup there runs before those fields exist.
 */
package com.fenlevex.android.tango;

import android.content.Context;

import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;

public final class TangoHelper_ extends TangoHelper {
	private Context context;

	private TangoHelper_(Context context) {
		super(context);
		this.context = context;
		injectDependencies();
	}

	public static TangoHelper_ build(Context context) {
		return new TangoHelper_(context);
	}

	private void injectDependencies() {
		// Each build creates its own preferences object.
		userPref = new UserPref_(context);
		serverConnection = ServerConnection_.getInstance(context);
		userDatabase = UserDatabase_.getInstance(context);
	}
}
