/*
 * Request body with a product id pid and a list of string parameters.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.Arrays;
import java.util.List;

public class GiveProductRequestDTO extends RequestDTO {
    public String pid;
    public List<String> params;


    /**
     * Varargs, so calling with pid alone gives an empty, fixed-size list backed by the array.
     */
    public GiveProductRequestDTO(String pid, String... params) {
        this.pid = pid;
        this.params = Arrays.asList(params);
    }

    public GiveProductRequestDTO(){
    }

    public String[] getParamsAsArray(){
        // Returns an empty array when params is null; otherwise it copies the list into a new
        // array.
        return params == null ? new String[0] : params.toArray(new String[0]);
    }
}
