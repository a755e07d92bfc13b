/*
 * Keeps the tutorial progress flag twice, as a field and under the key tutorialProgress in map vs;
 * the no-argument constructor leaves both null.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class ClientStateDTO {

    public Map<String, Object> vs;
    public Boolean tutorialProgress;

    public ClientStateDTO() {

    }

    public ClientStateDTO(boolean tutorialProgress) {
        vs = new HashMap<>();
        vs.put("tutorialProgress", tutorialProgress);
        this.tutorialProgress = tutorialProgress;
    }
}
