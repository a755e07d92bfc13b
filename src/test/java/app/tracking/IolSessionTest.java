/*
 * Drives IolSession end to end under Robolectric. Each test starts the measurement server, routes
 * the config and events hosts to it through the proxy, drives init, app start, logging, flush,
 * stop or terminate, and checks the JSON batches the server receives. The library's worker thread
 * is read by reflection and its looper idled by hand, so queued work runs only when a test asks.
 * tearDown waits for any send thread, quits the worker and clears the singleton, so each test
 * starts with a new session.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.MeasurementServer;
import standin.StandInProxy;

/**
 * The library as the app drives it, against the measurement server stand-in. The server's config
 * (version 2) enables fewer events than the default config (version 1) does, so a batch shows
 * which config was in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IolSessionTest {

    private static final long TIMEOUT = 20000;

    private Context context;
    private StandInProxy proxy;
    private MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        proxy = StandInProxy.start();
        // Batches report the first argument as configVersion (2 in the assertions); the event
        // names are what this config enables.
        server = new MeasurementServer(2, 20, 500, "application.start", "view.appeared");
        // Both hosts point at one server port; unrouting either later makes that download or send
        // fail.
        proxy.route(MeasurementServer.CONFIG_HOST, server.getPort());
        proxy.route(MeasurementServer.EVENTS_HOST, server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        // The session ends first, so a send still running finishes before its server stops.
        endSession();
        server.stop();
        proxy.stop();
    }

    @Test
    public void startAndLoggedEventReachTheServerOnAForcedSend() throws Exception {
        startAndShowView();
        IolSession.flush();

        JsonObject batch = server.awaitBatches(1, TIMEOUT).get(0);
        JsonObject library = batch.getAsJsonObject("library");
        assertEquals("offer-1", library.get("offerIdentifier").getAsString());
        // Version 2 shows that the downloaded config replaced the default one.
        assertEquals(2, library.get("configVersion").getAsInt());
        JsonArray events = batch.getAsJsonArray("events");
        // Just the start and the view; the default config would also log the enterForeground event
        // checked in a later test.
        assertEquals(2, events.size());
        assertEquals("application.start", name(events.get(0).getAsJsonObject()));
        JsonObject viewed = events.get(1).getAsJsonObject();
        assertEquals("view.appeared", name(viewed));
        // Both string arguments given to logEvent come back, as type2 and as info.
        assertEquals("alice", viewed.get("type2").getAsString());
        assertEquals("alice", viewed.get("info").getAsString());
        assertTrue(viewed.get("createdAt").getAsLong() > 0);
    }

    @Test
    public void appStopSendsThePendingEvents() throws Exception {
        startAndShowView();
        // No flush here: the app stop alone sends both pending events.
        IolSession.onAppStop();

        assertEquals(2, server.awaitBatches(1, TIMEOUT).get(0).getAsJsonArray("events").size());
    }

    @Test
    public void cachedConfigIsUsedWhenTheDownloadFails() throws Exception {
        IolSession.init(context, "offer-1", false);
        // Lets the config download finish and be cached before the session is dropped.
        idleWorker();
        endSession();
        // The second init cannot download, so it has only the cached version-2 config.
        proxy.unroute(MeasurementServer.CONFIG_HOST);

        IolSession.init(context, "offer-1", false);
        IolSession.onAppStart();
        IolSession.flush();

        JsonArray events = server.awaitBatches(1, TIMEOUT).get(0).getAsJsonArray("events");
        // Only the start: the cached config does not enable enterForeground, which the default
        // config would add.
        assertEquals(1, events.size());
        assertEquals("application.start", name(events.get(0).getAsJsonObject()));
    }

    @Test
    public void defaultConfigIsUsedWhenTheDownloadFailsAndNothingIsCached() throws Exception {
        proxy.unroute(MeasurementServer.CONFIG_HOST);
        IolSession.init(context, "offer-1", false);
        IolSession.onAppStart();
        IolSession.flush();

        JsonObject batch = server.awaitBatches(1, TIMEOUT).get(0);
        assertEquals(1, batch.getAsJsonObject("library").get("configVersion").getAsInt());
        JsonArray events = batch.getAsJsonArray("events");
        // The default config adds application.enterForeground after the start, giving two events
        // and version 1.
        assertEquals(2, events.size());
        assertEquals("application.enterForeground", name(events.get(1).getAsJsonObject()));
    }

    @Test
    public void failedSendKeepsTheBatchForTheNextSend() throws Exception {
        // The first send must fail.
        proxy.unroute(MeasurementServer.EVENTS_HOST);
        startAndShowView();
        IolSession.flush();
        // Runs the queued flush so the failing send starts.
        idleWorker();
        // The worker may already have cleared the dispatch thread when the send failed.
        Thread sender = IolSession.getInstance().thread;
        if (sender != null) {
            // Waits out the failed send, so the retry after rerouting is the only one that can
            // reach the server.
            sender.join(TIMEOUT);
        }
        // Runs whatever the worker queued when the send failed.
        idleWorker();

        proxy.route(MeasurementServer.EVENTS_HOST, server.getPort());
        IolSession.flush();
        // Both events of the failed batch arrive in the retried one.
        assertEquals(2, server.awaitBatches(1, TIMEOUT).get(0).getAsJsonArray("events").size());
    }

    @Test
    public void terminateDropsPendingEvents() throws Exception {
        startAndShowView();
        // Drops the queued events, so the flush that follows has nothing to send.
        IolSession.terminate();
        IolSession.flush();
        idleWorker();

        assertEquals(0, IolSession.getInstance().pendingEvents.length());
        // A null thread shows the flush started no sender.
        assertNull("no send started", IolSession.getInstance().thread);
        // A zero wait reads what has arrived so far, which must be nothing.
        assertEquals(0, server.awaitBatches(1, 0).size());
    }

    /**
     * The session's ConnectivityReceiver, a module it enables at app start: the first broadcast
     * is the baseline, then a drop, then a Wi-Fi connection (the default config logs all three).
     */
    @Test
    public void connectivityBroadcastsAreLoggedAsConnectionEvents() throws Exception {
        // Without the downloaded config the default one applies, and it logs the connection
        // events.
        proxy.unroute(MeasurementServer.CONFIG_HOST);
        IolSession.init(context, "offer-1", false);
        IolSession.onAppStart();
        // Finishes the app-start work on the worker before the first broadcast.
        idleWorker();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sent with the shadow's default network; this is the baseline the receiver compares later
        // broadcasts to.
        broadcastConnectivity(false);
        // No active network and the no-connectivity extra: the drop.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcastConnectivity(true);
        // A connected Wi-Fi network, reported by the last broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcastConnectivity(false);
        idleWorker();
        IolSession.flush();

        JsonArray events = server.awaitBatches(1, TIMEOUT).get(0).getAsJsonArray("events");
        // Start and enterForeground come first, then the three connection events at positions 2 to
        // 4.
        assertEquals(5, events.size());
        assertEquals("internetConnection.lost", name(events.get(2).getAsJsonObject()));
        assertEquals("internetConnection.established", name(events.get(3).getAsJsonObject()));
        assertEquals("internetConnection.switchedInterface", name(events.get(4).getAsJsonObject()));
    }

    private void broadcastConnectivity(boolean noConnectivity) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        context.sendBroadcast(noConnectivity ? intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true) : intent);
        // The receiver handles the broadcast now, before the test changes the network again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the app does: init at launch, its first screen starts, the user's view is logged. */
    private void startAndShowView() {
        IolSession.init(context, "offer-1", false);
        IolSession.onAppStart();
        IolSession.logEvent(DeviceEvent.ViewAppeared, "alice", "alice");
    }

    private static String name(JsonObject event) {
        // Joins category and action, e.g. "view" and "appeared" give "view.appeared".
        return event.get("category").getAsString() + "." + event.get("action").getAsString();
    }

    private static TrackingThread worker() throws Exception {
        // A private field read from the current singleton, so this works only after init.
        Field worker = IolSession.class.getDeclaredField("worker");
        worker.setAccessible(true);
        return (TrackingThread) worker.get(IolSession.getInstance());
    }

    /** Runs the tasks queued so far on the library's own thread. */
    private static void idleWorker() throws Exception {
        // Under Robolectric the worker's looper holds its tasks until idled.
        shadowOf(worker().getLooper()).idle();
    }

    /** The session is a process-wide singleton: stop its thread and forget it. */
    private static void endSession() throws Exception {
        Field instance = IolSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A test that never called init has no session to end.
        if (instance.get(null) != null) {
            Thread sender = IolSession.getInstance().thread;
            if (sender != null) {
                // Waits for a send still running, so it cannot reach the server of the next test.
                sender.join(TIMEOUT);
            }
            worker().quit();
            // Clearing the static field makes the next init build a new session and worker.
            instance.set(null, null);
        }
    }
}
