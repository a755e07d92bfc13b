/*
 * Request body carrying a map of client state entries, with two named keys defined as constants.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.Map;

public class StoreClientStateRequestDTO extends RequestDTO {
    public static final String FACEBOOK_ASSOCIATION_PROMPTED = "fb-promted";
    public static final String TUTORIAL_PROGRESS = "tutorialProgress";
    // client state entries
    public Map<String, Object> s;

    /**
     * Keeps the caller's map reference, so later changes to that map show in s.
     */
    public StoreClientStateRequestDTO(Map<String, Object> state) {
        this.s = state;
    }

    public StoreClientStateRequestDTO(){}
}
