/*
 * Public static methods reach the single instance and turn app calls into tasks for one
 * TrackingThread. The instance holds state those tasks share: the loaded config, the active flag
 * and the pending event array. The calling thread only counts app starts and stops and queues
 * work. Lifecycle calls expand into fixed task sequences, and every logged event is followed by an
 * upload task. All tasks pass through one synchronized enqueue method in call order.
 */
package app.tracking;

import android.content.Context;

import org.json.JSONArray;

/**
 * IolSession holds the tracking session state and runs all of its work as tasks on a
 * background thread. It has to be initialized with one of the init methods before use.
 */
public final class IolSession {

    /**
     * Shorthand that leaves hybrid identifier and customer data null, which ConfigRequestBuilder
     * then leaves out of its request.
     */
    public static void init(Context applicationContext, String offerIdentifier, boolean isInitiallyEnabled) {
        IolSession.init(applicationContext, offerIdentifier, null, null,
                isInitiallyEnabled);
    }


    /**
     * This overload keeps device id addition off.
     */
    public static void init(Context applicationContext, String offerIdentifier,
                            String hybridIdentifier, String customerData, boolean isInitiallyEnabled) {
        IolSession.init(applicationContext, offerIdentifier, hybridIdentifier, customerData,
                isInitiallyEnabled, false);
    }

    /**
     * Initializes the IolSession singleton and starts its worker thread. A later call restarts a
     * terminated session (RestartTask) and otherwise has no effect.
     */
    public static void init(Context applicationContext, String offerIdentifier,
                            String hybridIdentifier, String customerData, boolean isInitiallyEnabled,
                            boolean addDeviceIdToRequest) {
        // Both checks run on every call, including repeated calls that only queue a restart.
        if (applicationContext == null)
            throw new IllegalArgumentException("The context must not be null when initializing IOLSession");
        if (offerIdentifier == null || offerIdentifier.length() == 0)
            throw new IllegalArgumentException(
                    "The offerIdentifier must not be null or an empty String when initializing IOLSession");

        // singleton check: if a session already exists, do nothing
        if (instance == null) {
            // instance is assigned before the worker starts because ConfigInitTask builds its
            // request through getInstance.
            instance = new IolSession(applicationContext, offerIdentifier, hybridIdentifier, customerData,
                    isInitiallyEnabled, addDeviceIdToRequest);
            instance.startWorker();
        } else {
            // A repeated init ignores its new arguments and only queues a RestartTask, which
            // reactivates a session stopped by terminate.
            instance.enqueueTask(new RestartTask(instance));
        }
    }

    /**
     * Set once by init and never cleared. terminate does not reset it; init called again after
     * terminate makes the session active again.
     */
    private static IolSession instance;

    /**
     * Read from any thread through isEnabled by Logger and ConfigRequestBuilder, hence volatile.
     */
    private volatile boolean enabled = false;

    /**
     * Null until ConfigInitTask runs on the worker; LogEventTask dereferences it.
     */
    AppConfig config;

    /**
     * Cleared by TerminateTask and set by RestartTask; LogEventTask drops events while it is
     * false.
     */
    volatile boolean active = true;

    /**
     * Limits the start event, the StalledEventsTask and the StartCollectorTask to the first
     * foreground entry in the process.
     */
    private boolean firstStart = true;

    /**
     * Net count of onAppStart minus onAppStop calls; the flag below becomes true again only when
     * this count falls to zero.
     */
    private int activityCount = 0;
    private boolean inForeground = true;
    Thread thread = null;

    /**
     * Appended to by LogEventTask and replaced with an empty array by TerminateTask.
     */
    JSONArray pendingEvents = new JSONArray();
    final ModuleManager taskQueue = new ModuleManager();
    final LifecycleListenerGroup lifecycleListeners = new LifecycleListenerGroup();

    final Context context;
    private final String offerIdentifier;
    private final String hybridIdentifier;
    private final String customerData;
    final LocalStorage storage;
    private final TrackingThread worker;

    private IolSession(Context applicationContext,
                       String offerIdentifier, String hybridIdentifier, String customerData, boolean isEnabled, boolean addDeviceIdToRequest) {
        this.context = applicationContext.getApplicationContext();
        this.offerIdentifier = offerIdentifier;
        this.hybridIdentifier = hybridIdentifier;
        this.customerData = customerData;
        this.enabled = isEnabled;
        DeviceIdPolicy.apply(addDeviceIdToRequest);
        // LocalStorage receives the context as passed, while the context field keeps its
        // application context.
        storage = new LocalStorage(applicationContext);
        worker = new TrackingThread();
    }

    private void startWorker() {
        // The isAlive guard keeps a second start of the thread from happening, which Thread
        // rejects with an exception.
        if (!worker.isAlive()) {
            worker.start();
            // ConfigInitTask is queued ahead of the restart and upload tasks that markRestarted
            // adds.
            this.enqueueTask(new ConfigInitTask(this));
            this.markRestarted();
        }
    }

    /**
     * Every static entry point except init comes through here, so calling any of them before init
     * throws a RuntimeException.
     */
    static IolSession getInstance() {
        if (instance == null)
            throw new RuntimeException("IOLSession must be initialized with IOLSession.initIOLSession() before any method can be used on IOLSession!");
        return instance;
    }

    public static boolean isEnabled() {
        return IolSession.getInstance().enabled;
    }

    public static String getOfferIdentifier() {
        return IolSession.getInstance().offerIdentifier;
    }

    Context getContext() {
        return this.context;
    }

    String getHybridIdentifier() {
        return this.hybridIdentifier;
    }

    String getCustomerData() {
        return this.customerData;
    }

    public static void logEvent(DeviceEvent event, String type2, String info) {
        EventDispatcher.logEvent(event, type2, info);
    }

    public static void onAppStart() {
        IolSession.getInstance().handleForeground();
    }

    public static void onAppStop() {
        IolSession.getInstance().handleBackground();
    }

    /**
     * This is to be called when the program comes into foreground.
     */
    private void handleForeground() {
        // Trace: the first onAppStart makes the count 1 and, with the flag still true, runs the
        // sequence below and clears the flag. A second onAppStart makes it 2 and does nothing
        // more. Two onAppStop calls bring it to 0, which sets the flag, so the next onAppStart
        // repeats the sequence.
        this.activityCount++;
        if (this.inForeground) {
            // Queued in this order: LoadArchivedTask and FlushArchiveTask. On the first run only,
            // StalledEventsTask, the start event and StartCollectorTask follow. Last come the
            // foreground event, StartModulesTask and ResumeCollectorTask.
            this.loadConfig();
            this.loadCache();
            if (firstStart) {
                this.firstStart = false;
                this.recordFirstStart();
                EventDispatcher.logEvent(SessionEvent.ApplicationStart);
                this.notifyStart();
            }

            EventDispatcher.logEvent(SessionEvent.ApplicationEnterForeground);

            this.notifyForeground();
            this.resumeTimers();
        }
        this.inForeground = false;
    }

    /**
     * This is to be called when the program comes into background.
     */
    private void handleBackground() {
        this.activityCount--;
        // Only the stop that brings the count to zero runs the background sequence:
        // StopCollectorTask, StopModulesTask, the background event, an upload with archiving, then
        // ArchiveEventsTask.
        this.inForeground = this.activityCount == 0;
        if (this.inForeground) {
            this.pauseTimers();
            this.notifyBackground();
            EventDispatcher.logEvent(SessionEvent.ApplicationEnterBackground);
            this.uploadEvents(true);
            this.stopTimers();
        }
    }

    void enqueueEvent(LoggedEvent e) {
        // Each event queues a LogEventTask followed by a SendEventsTask without archiving.
        this.enqueueTask(new LogEventTask(this, e));
        this.uploadEvents(false);
    }

    private void markRestarted() {
        // Called from startWorker after ConfigInitTask: a restart, then an upload with archiving.
        this.enqueueTask(new RestartTask(this));
        this.uploadEvents(true);
    }

    public static void terminate() {
        IolSession.getInstance().handleTerminate();
    }

    /**
     * Tries to send all locally cached events to the server. This method is
     * executed asynchronously, so the events may get sent after this method call has finished.
     */
    public static void flush() {
        IolSession.getInstance().uploadEvents(true);
    }

    private void handleTerminate() {
        this.enqueueTask(new TerminateTask(this));
    }


    /**
     * Enqueues a {@link SendEventsTask}.
     */
    private void uploadEvents(boolean archiveAfter) {
        this.enqueueTask(new SendEventsTask(this, archiveAfter));
    }

    void saveEvents() {
        this.enqueueTask(new ResetDispatchTask(this));
    }

    void clearEvents() {
        this.enqueueTask(new ReenqueueArchivedTask(this));
    }

    private void recordFirstStart() {
        this.enqueueTask(new StalledEventsTask(this));
    }

    private void stopTimers() {
        this.enqueueTask(new ArchiveEventsTask(this));
    }

    private void loadCache() {
        this.enqueueTask(new FlushArchiveTask(this));
    }

    private void loadConfig() {
        this.enqueueTask(new LoadArchivedTask(this));
    }

    private void notifyForeground() {
        this.enqueueTask(new StartModulesTask(this));
    }

    private void notifyBackground() {
        this.enqueueTask(new StopModulesTask(this));
    }

    private void notifyStart() {
        this.enqueueTask(new StartCollectorTask(this));
    }

    private void resumeTimers() {
        this.enqueueTask(new ResumeCollectorTask(this));
    }

    private void pauseTimers() {
        this.enqueueTask(new StopCollectorTask(this));
    }

    /**
     * Synchronized so that callers on different threads, such as the app and the connectivity
     * receiver, hand tasks to the worker one at a time.
     */
    private synchronized void enqueueTask(TrackingTask task) {
        this.worker.enqueue(task);
    }

}
