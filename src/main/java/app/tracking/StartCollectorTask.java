package app.tracking;

/**
 * This task invokes {@link CollectorLifecycle#start(android.content.Context)} on all the application lifecycle listener (see {@link IolSession#lifecycleListeners}).
 *
 * @see CollectorLifecycle#stop(android.content.Context)
 * @see IolSession#lifecycleListeners
 */
class StartCollectorTask extends TrackingTask {

	private final IolSession iolSession;

	StartCollectorTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		// Starts every lifecycle listener with the session context; StopCollectorTask stops them
		// and ResumeCollectorTask resumes instead.
		iolSession.lifecycleListeners.start(iolSession.context);
	}
}
