package app.tracking;

/**
 * This task invokes {@link CollectorLifecycle#stop(android.content.Context)} on all the application lifecycle listener (see {@link IolSession#lifecycleListeners}).
 *
 * @see CollectorLifecycle#stop(android.content.Context)
 * @see IolSession#lifecycleListeners
 */
class StopCollectorTask extends TrackingTask {

	private final IolSession iolSession;

	StopCollectorTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		// Stops every lifecycle listener with the session context; StartCollectorTask starts them
		// again, ResumeCollectorTask resumes.
		iolSession.lifecycleListeners.stop(iolSession.context);
	}
}
