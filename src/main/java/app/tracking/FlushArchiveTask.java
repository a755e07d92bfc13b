/*
 * Task that reads the archived events back from storage and calls the static IolSession.flush only
 * when that array is non-null and non-empty.
 */
package app.tracking;

import org.json.JSONArray;

/**
 * A wrapper around {@link IolSession#flush()}.
 *
 */
class FlushArchiveTask extends TrackingTask {

	private final IolSession iolSession;

	FlushArchiveTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		JSONArray pendingEvents = iolSession.storage.unarchive();
		if (pendingEvents == null || pendingEvents.length() <= 0) {
			return;
		}
		IolSession.flush();
	}
}
