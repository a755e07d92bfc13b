/*
 * Worker task that appends one event's data to the session's pending array, unless the session is
 * terminated or the loaded config disables that event type.
 */
package app.tracking;

class LogEventTask extends TrackingTask {
    final IolSession session;
    final LoggedEvent event;

    LogEventTask(IolSession session, LoggedEvent event) {
        super();
        this.session = session;
        this.event = event;
    }

    @Override
    public void execute() {
        if (!this.session.active) {
            String logMsg = String.format("%s.%s not logged because IOLSession has been terminated.",
                    event.getEventType().getCategory(),
                    event.getEventType().getAction());
            Logger.info(logMsg);
            return;
        } else if (!this.session.config.isEnabledFor(event.getEventType())) {
            Logger.logDisabledEvent(event);
            return;
        } else {
            this.session.pendingEvents.put(event.getData());
            Logger.logEvent(event);
        }
    }
}
