/*
 * Worker task that ends the session: it marks it inactive, clears local storage and discards
 * pending events, so LogEventTask rejects events until a RestartTask runs.
 */
package app.tracking;

import org.json.JSONArray;

class TerminateTask extends TrackingTask {
    final IolSession session;

    TerminateTask(IolSession session) {
        super();
        this.session = session;
    }

    @Override
    public void execute() {
        if (this.session.active) {
            // Example: with 4 pending events the message reports 4 deleted; a second terminate
            // logs nothing but clears again.
            Logger.info("IOLSession has been terminated and " + session.pendingEvents.length() + " Events have been deleted!");
        }
        this.session.active = false;
        this.session.storage.clear();
        this.session.pendingEvents = new JSONArray();
    }
}
