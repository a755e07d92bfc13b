/*
 * Produces the AppConfig the session should use, preferring a fresh copy from the server and
 * falling back step by step. It posts a JSON request built by ConfigRequestBuilder. A 2xx reply is
 * parsed, cached and returned, and a 304 keeps the current config. Any other outcome tries the
 * cached file and finally the bundled default. Exceptions from building, sending and parsing are
 * caught and logged, or swallowed for I/O errors, and lead into that fallback chain.
 */
package app.tracking;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoader {
    static AppConfig fetchConfig(Context context) {
        final JSONObject configParams;
        try {
            // Building the request needs an initialized session and reads device and stored data;
            // if it fails, the network is skipped entirely and AppConfig.loadCurrent is returned.
            configParams = new ConfigRequestBuilder(context).addApplication().addClient().addLibrary().build();
        } catch (Exception e) {
            Logger.error(e + " while building config file request: " + e.getMessage());
            return AppConfig.loadCurrent(context);
        }
        HttpURLConnection conn = null;
        try {
            Logger.info("Downloading current IOLib config file...");

            URL url = new URL("https://config.measurement.example/appcfg.php");
            conn = (HttpURLConnection) url.openConnection();
            // setDoOutput(true) makes HttpURLConnection send the JSON body as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Content-type", "application/json");

            String body = configParams.toString();
            Logger.verbose("JSON payload: " + body);
            OutputStream os = conn.getOutputStream();
            try {
                // The body is encoded as UTF-8 explicitly rather than with the platform charset.
                os.write(body.getBytes("UTF-8"));
                os.flush();
            } finally {
                os.close();
            }

            int status = conn.getResponseCode();
            Logger.debug("HTTP status code: " + status);

            // This header is logged whatever the status code is; it does not change which branch
            // runs.
            String error = conn.getHeaderField("IOLError");
            if(error != null) {
                Logger.error(error);
            }

            // Example: 200 parses the body, saves it with configStore.save and returns it; 304
            // returns loadCurrent without reading a body; 500 only logs and drops to the cache
            // fallback. If parsing or saving throws, the catches below also lead to the fallback.
            if (status >= 200 && status < 300) {
                final AppConfig configStore;
                InputStream in = conn.getInputStream();
                try {
                    configStore = AppConfig.parse(in);
                } finally {
                    in.close();
                }
                configStore.save(context);
                Logger.info("Download successfull. New config file has been cached.");
                return configStore;
            } else if (status == 304) {
                Logger.info("Already using latest config version.");
                return AppConfig.loadCurrent(context);
            } else {
                Logger.error("Error fetching current config file.");
            }
        } catch (MalformedURLException e) {
            Logger.error(e + " when creating url for sending events:" + e.getMessage());
        } catch (IOException e) {
            // ignore
        } catch (JSONException e) {
            Logger.error(e + " while parsing config file from server: " + e.getMessage());
        } catch (NoSuchElementException e) {
            Logger.error(e + " while parsing config file from server: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e + " while fetching/parsing config file from server: " + e.getMessage());
        } finally {
            // disconnect runs on every path, including the early returns above, before any
            // fallback loading starts.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after a status that is neither 2xx nor 304, or after any caught exception.
        Logger.warn("Download failed! Trying cached config file.");
        try {
            AppConfig configStore = AppConfig.loadCached(context);
            Logger.info("Found cached config file - using it.");
            return configStore;
        } catch (FileNotFoundException e) {
            // no cached config file yet
        } catch (Exception e) {
            Logger.error(e + " while reading config file from cache: " + e.getMessage());
        }
        Logger.warn("No cached config file found. Using default config from resources.");
        return AppConfig.loadDefault(context);
    }

}
