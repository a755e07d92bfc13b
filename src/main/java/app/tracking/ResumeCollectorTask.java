package app.tracking;

/**
 * This task invokes {@link CollectorLifecycle#resume(android.content.Context)}
 * on all the application lifecycle listener (see {@link IolSession#lifecycleListeners}). Use this method for
 * resuming the data collector only.
 *
 * @see CollectorLifecycle#stop(android.content.Context)
 * @see IolSession#lifecycleListeners
 */
class ResumeCollectorTask extends TrackingTask {

	private final IolSession iolSession;

	ResumeCollectorTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	void execute() {
		// Calls resume, not start, on every lifecycle listener, so only the data collection is
		// resumed; StartCollectorTask is for a full start.
		iolSession.lifecycleListeners.resume(iolSession.context);
	}
}
