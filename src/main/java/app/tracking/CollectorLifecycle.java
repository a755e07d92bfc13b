package app.tracking;

import android.content.Context;

/**
 * Interface of common methods collectors may implement.
 *
 */
interface CollectorLifecycle {

	/**
	 * Start the data collection
	 *
	 * @param ctx Application context
	 */
	void start(Context ctx);

	/**
	 * Stop the data collection
	 *
	 * @param ctx Application context
	 */
	void stop(Context ctx);


	/**
	 * Resume the data collection
	 * @param ctx Application context
	 */
	void resume(Context ctx);

}
