package app.tracking;

import android.content.Context;

/**
 * This class is responsible for enabling and disabling all the modules
 * user for collection our tracking data.
 *
 * @see #enable(android.content.Context)
 * @see #disable(android.content.Context)
 */
class ModuleManager implements Module {

	/**
	 * Fixed module list; enable and disable walk it in the same order and log each registration
	 * after the call.
	 */
	private final Module[] modules = new Module[]{ new ConnectivityReceiver() };

	@Override
	public void enable(Context context) {
		for (Module m : modules) {
			m.enable(context);
			Logger.logReceiverRegistration(m, true);
		}
	}

	@Override
	public void disable(Context context) {
		for (Module m : modules) {
			m.disable(context);
			Logger.logReceiverRegistration(m, false);
		}
	}
}
