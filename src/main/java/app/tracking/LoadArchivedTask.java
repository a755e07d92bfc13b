/*
 * Task that fills the session's pending events from storage, but only when the in-memory array is
 * null or empty, so a non-empty queue is never overwritten.
 */
package app.tracking;

/**
 * Loads archived events from the {@link EventsStorage#unarchive()} method.
 *
 * @see IolSession#pendingEvents
 */
class LoadArchivedTask extends TrackingTask {

	private final IolSession iolSession;

	LoadArchivedTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {

		if (iolSession.pendingEvents != null && iolSession.pendingEvents.length() > 0) {
			Logger.verbose(iolSession.pendingEvents.length() + " cached events still in memory");
		} else {
			// The array from storage replaces the field outright.
			iolSession.pendingEvents = iolSession.storage.unarchive();
			Logger.verbose("Unarchived " + iolSession.pendingEvents.length() + " cached events");
		}
	}
}
