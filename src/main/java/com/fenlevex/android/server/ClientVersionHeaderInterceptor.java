package com.fenlevex.android.server;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Sends the app's version code with every REST call, so that the server can turn away a client
 * whose protocol it no longer speaks (HTTP 410).
 */
public class ClientVersionHeaderInterceptor implements ClientHttpRequestInterceptor {

    public static final String HEADER = "X-Client-Version";

    private final String version;

    public ClientVersionHeaderInterceptor(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            // Sent as -1.
        }
        version = String.valueOf(versionCode);
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        request.getHeaders().set(HEADER, version);
        return execution.execute(request, body);
    }
}
