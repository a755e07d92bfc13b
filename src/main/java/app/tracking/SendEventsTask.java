package app.tracking;

import java.util.Locale;

import org.json.JSONArray;

/**
 * Sends the pending events of an {@link IolSession} on a separate thread.
 *
 */
class SendEventsTask extends TrackingTask {

	private final IolSession iolSession;
	private final boolean force;

	SendEventsTask(final IolSession iolSession, boolean force) {
		this.iolSession = iolSession;
		this.force = force;
	}

	@Override
	public void execute() {
		// Checks run in this order: a terminated session, a dispatch still running (thread stays
		// non-null until a reset or re-enqueue task clears it), then an empty queue.
		if (!iolSession.active) {
			Logger.debug("Sending events aborted. Reason: IOLSession has been terminated!");
			return;
		} else if (iolSession.thread != null) {  // still running another dispatch process
			Logger.debug("Sending events aborted! Reason: still running another dispatch process!");
			return;
		} else if (iolSession.pendingEvents.length() == 0) {
			Logger.debug("Sending events aborted! Reason: no events to send!");
			return;
		}

		// a forced send skips the bulk size and connectivity checks below
		if (!force) {
			// Without force, sending waits until at least maxBulkEvents are queued; with a limit
			// of 10, nine events stay pending.
			if (iolSession.pendingEvents.length() < iolSession.config.getMaxBulkEvents()) {
				Logger.debug(String.format(Locale.getDefault(), "Sending events aborted! Reason: number of " +
						"collected events(%d) is less than maxBulkEvents(%d)", iolSession.pendingEvents.length(),
						iolSession.config.getMaxBulkEvents()));
				return;
			} else if (iolSession.pendingEvents.length() > iolSession.config.getMaxBulkEvents() && !ConnectivityUtil.isConnected() &&
					iolSession.pendingEvents.length() % iolSession.config.getMaxBulkEvents() != 0) {
				// Reached when offline, more than maxBulkEvents are queued and the count is not a
				// multiple of it, e.g. 23 with 10; 20 offline passes here but stops at the later
				// connectivity check.
				Logger.debug("Sending events aborted. Reason: no internet connection!");
				return;
			}
		}

		StatsStore statsStore = StatsStore.load(iolSession.context);

		// drop events before send
		long before = iolSession.pendingEvents.length();
		iolSession.pendingEvents = EventTrimmer.trim(iolSession.pendingEvents, iolSession.config.getTrimThreshold());
		// Counts the events the trimmer removed, e.g. 12 before and 9 after adds 3 to the dropped
		// stats.
		long expiredEvents = before - iolSession.pendingEvents.length();
		if (expiredEvents > 0) {
			statsStore.addDroppedEvents(expiredEvents);
		}

		// check that there are still events to send after trimming
		if (iolSession.pendingEvents.length() == 0) {
			Logger.info("Sending events aborted! Reason: no events to send!");
			return;
		}

		// check that connectivity is there; we don't run extra threads if there is no connectivity
		if (!ConnectivityUtil.isConnected()) {
			Logger.debug("Sending events aborted. Reason: no internet connection!");
			return;
		}

		// extract events from pendingEvents and persist to backupEvents for later send
		JSONArray toSend = iolSession.pendingEvents;
		// Pending is swapped for a fresh array before the send starts, so events tracked meanwhile
		// are not part of this batch; the backup keeps the batch until it is deleted or
		// re-enqueued.
		iolSession.pendingEvents = new JSONArray();
		iolSession.storage.backup(toSend);

		// A non-null thread marks a dispatch in progress, so later calls abort until it is
		// cleared.
		iolSession.thread = new Thread(new EventSender(iolSession.context, toSend));
		iolSession.thread.start();
	}
}
