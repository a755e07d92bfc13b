package app.tracking;

import org.json.JSONArray;

/**
 * Loads any backed-up events and puts them in front of the pending events.
 *
 */
class ReenqueueArchivedTask extends TrackingTask {

	private final IolSession iolSession;

	ReenqueueArchivedTask(final IolSession iolSession) {
		this.iolSession = iolSession;
	}

	@Override
	public void execute() {
		if (iolSession.storage.hasBackup()) {
			JSONArray backupEvents = iolSession.storage.loadBackup();	// get the backup events after failed attempt
			DebugLog.debug("Cached: " + iolSession.pendingEvents.length() + " events.");
			DebugLog.debug("Reenqueued: " + backupEvents.length() + " events.");

			// Backed-up events go first, e.g. 5 backed up plus 3 pending gives 8 with the older 5
			// leading.
			iolSession.pendingEvents = JsonArrays.concat(backupEvents, iolSession.pendingEvents);   // push to front
			// The merged list is archived before the backup is deleted, so the events stay in
			// storage throughout.
			iolSession.storage.archive(iolSession.pendingEvents);  // overwrite current events in instance storage

			DebugLog.debug("Merged: " + iolSession.pendingEvents.length() + " events.");
			DebugLog.debug("Events: " + iolSession.pendingEvents.toString());

			iolSession.storage.deleteBackup();   // remove the backup file
		}
		// Cleared even without a backup, so a later send can run.
		iolSession.thread = null;
	}
}
