/*
 * Contract for loggable event kinds: each supplies a category and an action that together identify
 * it, e.g. application and start.
 */
package app.tracking;

interface EventType {
    public String getCategory();
    public String getAction();
}
