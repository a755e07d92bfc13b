package app.tracking;

/**
 * This task invokes {@link ModuleManager#disable(android.content.Context)} on the main listener manager.
 *
 * @see ModuleManager#disable(android.content.Context)
 */
class StopModulesTask extends TrackingTask {

	private final IolSession iolSession;

	StopModulesTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		// Disables through taskQueue with the session context; StartModulesTask is the counterpart
		// that enables.
		iolSession.taskQueue.disable(iolSession.context);
	}
}
