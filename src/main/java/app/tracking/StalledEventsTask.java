package app.tracking;

import org.json.JSONArray;

/**
 * If the backup file still exists, then there are stalled events which have not been send. These need to be
 * reinstated to valid events. The backup file is removed afterwards.
 *
 */
class StalledEventsTask extends TrackingTask {

	private final IolSession iolSession;

	StalledEventsTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		Logger.verbose("Checking for stalled events.");


		if (iolSession.storage.hasBackup()) {
			JSONArray backupEvents = iolSession.storage.loadBackup();	// get the backup events after failed attempt
			DebugLog.debug("Cached: " + iolSession.pendingEvents.length() + " events.");
			Logger.verbose("Reenqueued " + backupEvents.length() + " stalled events.");

			// Backed-up events go in front of pending ones, keeping the older events first.
			iolSession.pendingEvents = JsonArrays.concat(backupEvents, iolSession.pendingEvents);	// push to front
			DebugLog.debug("Merged: " + iolSession.pendingEvents.length() + " events.");
			// Unlike the re-enqueue task, the merged list is not archived and the thread is left
			// as is; until the next archive these events are only in memory.
			iolSession.storage.deleteBackup();	// remove the backup file, re-established to valid events!
		} else {
			Logger.verbose("No stalled events found.");
		}
	}
}
