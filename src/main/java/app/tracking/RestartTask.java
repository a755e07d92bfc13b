/*
 * Worker task that reactivates a terminated session and leaves an active one unchanged.
 */
package app.tracking;

class RestartTask extends TrackingTask {
    final IolSession session;

    RestartTask(IolSession session) {
        super();
        this.session = session;
    }

    @Override
    public void execute() {
        // The message is logged only on a real change from inactive to active.
        if (!this.session.active) {
            Logger.info("IOLSession has been restarted.");
            this.session.active = true;
        }
    }
}
