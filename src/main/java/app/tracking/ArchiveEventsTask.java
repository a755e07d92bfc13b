/*
 * Task that writes the session's in-memory pending events to storage through archive, after
 * tracing their count and content.
 */
package app.tracking;

/**
 * Archiving task
 *
 */
class ArchiveEventsTask extends TrackingTask {

	private final IolSession iolSession;

	ArchiveEventsTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		DebugLog.trace("Archiving events: " + iolSession.pendingEvents.length() + "\n" + iolSession.pendingEvents.toString());
		iolSession.storage.archive(iolSession.pendingEvents);
	}
}
