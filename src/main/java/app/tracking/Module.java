package app.tracking;

import android.content.Context;

/**
 * This interface is mainly for abstracting away all the Android-specific
 * Context related calls that need to be done for modules.
 *
 */
interface Module {

	/**
	 * Enable the module and initialize any member fields and register
	 * any context for listening.
	 *
	 * @param context The application context
	 * @see #disable(android.content.Context)
	 */
	void enable(Context context);

	/**
	 * Disable the module and stop listening and de-initialize any member fields.
	 *
	 * @param context The application context
	 * @see #enable(android.content.Context)
	 */
	void disable(Context context);
}
