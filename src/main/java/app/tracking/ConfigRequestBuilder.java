/*
 * Assembles the JSON body for server requests by filling one shared payload object through chained
 * add calls, finished by build. The constructor snapshots session values, device info, stored
 * stats and the current config, so it needs an initialized session, and each section reflects
 * state at construction time. Each add method puts one top-level key and replaces any earlier
 * value under it. build stamps the protocol version and hands back the payload object itself.
 */
package app.tracking;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides methods to create the JSON request payloads sent to the server.
 */
final class ConfigRequestBuilder {
    private final DeviceInfo deviceInfo;
    private final Context context;
    private final boolean debug;
    private final StatsStore statsStore;
    private final AppConfig configStore;
    private final String hybridIdentifier;
    private final String customerData;
    private final String offerIdentifier;

    /**
     * Shared by every add method; calling build again re-puts protocolVersion and returns the same
     * object.
     */
    private final JSONObject payload;

    ConfigRequestBuilder(Context context) {
        // Only the application context is kept, so the builder does not hold on to an activity
        // that may have been passed in.
        this.context = context.getApplicationContext();
        // Mirrors the session's enabled flag; the library section gets "debug": true only when it
        // is set.
        this.debug = IolSession.isEnabled();
        this.offerIdentifier = IolSession.getOfferIdentifier();
        this.hybridIdentifier = IolSession.getInstance().getHybridIdentifier();
        this.customerData = IolSession.getInstance().getCustomerData();
        this.deviceInfo = new DeviceInfo(this.context);
        this.statsStore = StatsStore.load(this.context);
        this.configStore = AppConfig.loadCurrent(this.context);

        this.payload = new JSONObject();
    }

    ConfigRequestBuilder addLibrary() throws JSONException {
        this.payload.put("library", this.buildLibrary());
        return this;
    }
    private JSONObject buildLibrary() throws JSONException {
        JSONObject library = new JSONObject();
        library.put("libVersion", "1.1.2");
        library.put("configVersion", this.configStore.getVersion());
        library.put("offerIdentifier", this.offerIdentifier);
        // putOpt omits the key when the value is null, so sessions initialized without these
        // optional values send no such keys; offerIdentifier uses put because init rejects a null
        // or empty one.
        library.putOpt("hybridIdentifier", this.hybridIdentifier);
        library.putOpt("customerData", this.customerData);
        if(this.debug) {
            library.put("debug", true);
        }
        return library;
    }

    ConfigRequestBuilder addApplication() throws JSONException {
        JSONObject application = new JSONObject();
        application.put("package", deviceInfo.packageName);
        application.put("versionName", deviceInfo.versionName );
        application.put("versionCode", deviceInfo.versionCode);
        this.payload.put("application", application);
        return this;
    }

    ConfigRequestBuilder addClient() throws JSONException {
        this.payload.put("client", this.buildClient());
        return this;
    }

    private JSONObject buildClient() throws JSONException {
        JSONObject client = new JSONObject();
        client.put("osIdentifier", "android");
        // The DeviceInfo identifiers map becomes a nested object under uuids.
        client.put("uuids", new JSONObject(deviceInfo.identifiers));

        JSONObject screen = new JSONObject();
        screen.put("resolution",  deviceInfo.screenSize);
        screen.put("dpi", deviceInfo.screenDensity);
        screen.put("size", deviceInfo.screenLayout);
        client.put("screen", screen);

        client.put("language", deviceInfo.language);
        client.put("country", deviceInfo.country);
        client.put("osVersion", deviceInfo.osVersion);
        client.put("platform", deviceInfo.deviceBuild);
        client.put("carrier", deviceInfo.operatorName);
        ConnectionType conType = ConnectivityUtil.getConnectionType();
        // network is added only for a real connection type; with no connection or a missing
        // network-state permission the key is absent.
        if(conType != ConnectionType.DISCONNECTED && conType != ConnectionType.UNKNOWN) {
            client.put("network", conType.getValue());
        }
        return client;
    }

    /**
     * Sends the persisted dropped-event total, which is 0 when no stats file could be read.
     */
    ConfigRequestBuilder addStats() throws JSONException {
        JSONObject statsPayload = new JSONObject();
        statsPayload.put("overallDroppedEvents", this.statsStore.getOverallDroppedEvents());
        this.payload.put("stats", statsPayload);
        return this;
    }

    ConfigRequestBuilder addEvents(JSONArray events) throws JSONException {
        this.payload.put("events", events);
        return this;
    }

    JSONObject build() throws JSONException {
        // Example: addApplication().addClient().addLibrary().build() yields the keys application,
        // client, library and protocolVersion 1.
        this.payload.put("protocolVersion", 1);
        return this.payload;
    }
}
