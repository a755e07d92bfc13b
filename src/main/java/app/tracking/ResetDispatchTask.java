package app.tracking;

/**
 * Resets dispatch thread
 *
 */
class ResetDispatchTask extends TrackingTask {

	private final IolSession iolSession;

	ResetDispatchTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}
	@Override
	public void execute() {
		iolSession.storage.deleteBackup();   // success for backup file, remove
		// Clearing the thread lets the next send task start a new dispatch.
		iolSession.thread = null;
	}
}
