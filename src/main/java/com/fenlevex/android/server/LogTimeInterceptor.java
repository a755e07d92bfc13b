/*
 * Times each REST call passing through the interceptor chain and logs it at verbose level under
 * the ServerConnection tag, passing the response on unchanged.
 */
package com.fenlevex.android.server;

import android.util.Log;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Logs how long each REST call took, from sending the request to the response's status line.
 */
public class LogTimeInterceptor implements ClientHttpRequestInterceptor {

    private static final String LOG_TAG = "ServerConnection";

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        long start = System.currentTimeMillis();
        // Only the rest of the chain is timed; if it throws, nothing is logged and the exception
        // goes to the caller.
        ClientHttpResponse response = execution.execute(request, body);
        Log.v(LOG_TAG, request.getMethod() + " " + request.getURI() + " took " + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
