package app.tracking;

/**
 * This task invokes {@link ModuleManager#enable(android.content.Context)} on the main listener manager.
 *
 * @see ModuleManager#enable(android.content.Context)
 */
class StartModulesTask extends TrackingTask {

	private final IolSession iolSession;

	StartModulesTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		// Enables through taskQueue with the session context; StopModulesTask is the counterpart
		// that disables.
		iolSession.taskQueue.enable(iolSession.context);
	}
}
