package com.fenlevex.android.domain.model.billing.admin;

import java.io.Serializable;

/**
 * A server environment the admin list offers: the app flavor it serves, its name, version and
 * API URL.
 */
public class Environment implements Serializable {

    private final String flavor;
    private final String name;
    private final String version;
    private final String url;

    public Environment(String flavor, String name, String version, String url) {
        this.flavor = flavor;
        this.name = name;
        this.version = version;
        this.url = url;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
