// Stand-in for the audience-measurement server (see the class comment below); compiled for the tests and the start only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audience-measurement server that the library app.tracking talks to: an HTTPS
 * server on 127.0.0.1, kept in memory, that the runs reach through {@link StandInProxy} under the
 * host names the library uses. It answers the library's config request (POST /appcfg.php) with a
 * config made from its settings, or 304 when the library already has that version, and records
 * each event batch posted to /events.
 */
public final class MeasurementServer {

    public static final String CONFIG_HOST = "config.measurement.example";
    public static final String EVENTS_HOST = "events.measurement.example";

    private final JsonObject config = new JsonObject();
    private final List<JsonObject> batches = new ArrayList<JsonObject>();
    private final HttpsServer server;

    public MeasurementServer(int configVersion, int maxBulkEvents, int trimThreshold, String... enabledEvents)
            throws Exception {
        config.addProperty("version", configVersion);
        config.addProperty("eventUrl", "https://" + EVENTS_HOST + "/events");
        config.addProperty("maxBulkEvents", maxBulkEvents);
        config.addProperty("trimThreshold", trimThreshold);
        JsonArray events = new JsonArray();
        for (String event : enabledEvents) {
            events.add(event);
        }
        config.add("events", events);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandInProxy.httpsContext(CONFIG_HOST, EVENTS_HOST)));
        server.createContext("/appcfg.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answerConfigRequest(exchange);
            }
        });
        server.createContext("/events", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                recordBatch(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Waits until at least count batches have arrived, at most timeoutMillis, and returns those
     * recorded by then.
     */
    public synchronized List<JsonObject> awaitBatches(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (batches.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<JsonObject>(batches);
    }

    private void answerConfigRequest(HttpExchange exchange) throws IOException {
        JsonElement request = readJson(exchange);
        if (request == null || !request.isJsonObject() || !request.getAsJsonObject().has("library")) {
            exchange.sendResponseHeaders(400, -1);
        } else if (config.get("version").equals(request.getAsJsonObject().getAsJsonObject("library").get("configVersion"))) {
            exchange.sendResponseHeaders(304, -1);
        } else {
            byte[] body = config.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private void recordBatch(HttpExchange exchange) throws IOException {
        JsonElement batch = readJson(exchange);
        if (batch == null || !batch.isJsonObject() || !batch.getAsJsonObject().has("events")) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            synchronized (this) {
                batches.add(batch.getAsJsonObject());
                notifyAll();
            }
            exchange.sendResponseHeaders(200, -1);
        }
        exchange.close();
    }

    private static JsonElement readJson(HttpExchange exchange) throws IOException {
        String body = new String(StandInProxy.readAll(exchange.getRequestBody()), "UTF-8");
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
