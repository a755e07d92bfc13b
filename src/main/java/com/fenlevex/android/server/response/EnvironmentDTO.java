package com.fenlevex.android.server.response;

import java.io.Serializable;

/**
 * One server environment in the server-URL list: the app (flavor) it serves, its name, the
 * protocol version and its API URL.
 */
public class EnvironmentDTO implements Serializable {

    private String app;
    private String env;
    private String version;
    private String url;

    public String getApp() {
        return app;
    }

    public String getEnv() {
        return env;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
