/*
 * Fetches a JSON server config over HTTP at most once an hour and keeps the parsed result in
 * memory. refresh checks the age of the last successful fetch: if it is over an hour old, refresh
 * sets client timeouts and calls downloadConfig; otherwise it reports success at once.
 * downloadConfig parses a 200 body with Gson and hands it to storeConfig, which replaces config
 * and stamps lastFetchTime.
 */
package com.fenlevex.android.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.config.ServerConfigDO;
import com.fenlevex.android.domain.model.config.ServerConfigDTO;
import com.fenlevex.android.server.request.ResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@EBean
public class ServerConfigDownloadService {

    @RootContext
    Context context;

    @Bean
    ApacheHttpClient httpClient;

    /**
     * Starts as an empty default, so getConfig returns a non-null object before any fetch; each
     * successful fetch replaces the whole object.
     */
    private ServerConfigDO config = new ServerConfigDO();
    /**
     * Zero until the first successful fetch, so the first refresh always downloads; only
     * storeConfig sets it, so after a failed download the next refresh tries again.
     */
    private long lastFetchTime;

    private static final long ONE_MINUTE = 60000;

    private void applyTimeouts() {
        // Sets a 5000 ms connect timeout and a 10000 ms socket read timeout on the client's
        // parameters.
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
    }

    // Downloads the config again only if the last successful fetch is more than an hour old
    public void refresh(long roundModificationDate, ResponseListener<Void> listener) {
        // 60*ONE_MINUTE is 3,600,000 ms. Example: a fetch that succeeded 30 minutes ago means this
        // call skips the download; one that succeeded 61 minutes ago means it downloads again.
        if ((System.currentTimeMillis() - lastFetchTime) > 60*ONE_MINUTE) {
            applyTimeouts();
            downloadConfig(roundModificationDate, listener);
        } else {
            if (listener != null) {
                listener.onSuccess(null);
            }
        }
    }

    /**
     * refresh calls this through normal dispatch, so an override such as the one in
     * ServerConfigDownloadService_ changes how refresh runs the download.
     */
    @Background
    protected void downloadConfig(long roundModificationDate, ResponseListener<Void> listener) {

        HttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, 418, "Failed request"));
        HttpEntity entity = null;
        InputStream in = null;
        InputStreamReader reader = null;

        // Set only after storeConfig returns, so a non-200 status, a network error or a parse
        // error all lead to onFailed.
        boolean success = false;

        try {
            HttpGet get = new HttpGet(context.getString(R.string.server_config_url));
            response = httpClient.execute(get);

            StatusLine status = response.getStatusLine();
            if (status.getStatusCode() == HttpStatus.SC_OK) {
                entity = response.getEntity();
                in = entity.getContent();

                // Errors from reading or parsing the body are caught and logged here, so a bad
                // body counts as a failure instead of escaping.
                try {
                    reader = new InputStreamReader(in);
                    Gson gson = new GsonBuilder().create();
                    ServerConfigDTO dto = gson.fromJson(reader, ServerConfigDTO.class);
                    storeConfig(dto, roundModificationDate);
                    success = true;
                } catch (Exception e) {
                    Log.e(ServerConfigDownloadService.class.getName(), "Failed to parse JSON due to: " + e);
                }
            } else {
                Log.e(ServerConfigDownloadService.class.getName(), "Server responded with status code: " + status.getStatusCode());
            }
        } catch (ClientProtocolException e) {
            Log.e(ServerConfigDownloadService.class.getName(), "Failed fetching server config: " + e.getMessage());
        } catch (IOException e) {
            Log.e(ServerConfigDownloadService.class.getName(), "Failed fetching server config: " + e.getMessage());
        } finally {
            // Runs on every exit; closeQuietly ignores null and close errors, so the listener is
            // still notified even if cleanup fails.
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(reader);
            IOUtils.closeQuietly(in);

            if (listener != null) {
                if (success) {
                    listener.onSuccess(null);
                } else {
                    // All four arguments are null, so a listener cannot tell a network error from
                    // a bad status or a parse error.
                    listener.onFailed(null, null, null, null);
                }
            }
        }
    }

    private void storeConfig(ServerConfigDTO dto, long roundModificationDate) {
        config = new ServerConfigDO(dto, roundModificationDate);
        lastFetchTime = System.currentTimeMillis();
    }

    public ServerConfigDO getConfig() {
        return config;
    }

}
