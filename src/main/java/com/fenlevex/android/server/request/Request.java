/*
 * Contract for server calls: execute against a client to get domain data, plus a flag saying
 * whether login is needed.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public interface Request<DomainData> {
    DomainData execute(FenlevexClient client);

    boolean requiresLogin();
}
