/*
 * Fixed set of session-level event types, each a category and action pair; Logger prints them as
 * category.action, e.g. internetConnection.lost.
 */
package app.tracking;

enum SessionEvent implements EventType {

    /**
     * Start, enterForeground and enterBackground are queued by IolSession's lifecycle handling,
     * and the internetConnection events by ConnectivityReceiver.
     */
    ApplicationStart("application", "start"),
    ApplicationEnterBackground("application", "enterBackground"),
    ApplicationEnterForeground("application", "enterForeground"),
    ApplicationCrashed("application", "crashed"),

    InternetConnectionEstablished("internetConnection", "established"),
    InternetConnectionLost("internetConnection", "lost"),
    InternetConnectionSwitchedInterface("internetConnection", "switchedInterface"),

    WebViewInit("webView", "init");

    private final String category;

    private final String action;

    SessionEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    @Override
    public String getAction() {
        return this.action;
    }
}
