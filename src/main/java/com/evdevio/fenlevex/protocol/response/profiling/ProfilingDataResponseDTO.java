/*
 * Response carrying a current invocation count and a collection of per-URI profiling entries. The
 * filled constructor passes true to ResponseDTO and keeps the caller's collection rather than a
 * copy. The empty constructor leaves data null.
 */
package com.evdevio.fenlevex.protocol.response.profiling;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Collection;

public class ProfilingDataResponseDTO extends ResponseDTO {
    public int currentInvocations;
    public Collection<ProfilingDataDTO> data;

    public ProfilingDataResponseDTO() {
    }

    public ProfilingDataResponseDTO(int currentInvocations, Collection<ProfilingDataDTO> data) {
        super(true);
        this.currentInvocations = currentInvocations;
        this.data = data;
    }
}
