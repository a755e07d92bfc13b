/*
 * Holds profiling figures for one URI. The six-argument constructor fills every field, with the
 * count argument stored in n. The empty constructor leaves the URI null and all numbers at zero.
 */
package com.evdevio.fenlevex.protocol.response.profiling;

public class ProfilingDataDTO {
    public String uri;
    public int n;
    public int max;
    public int min;
    public int avg;
    public int rps;

    public ProfilingDataDTO() {
    }

    public ProfilingDataDTO(String uri, int count, int max, int min, int avg, int rps) {
        this.uri = uri;
        this.n = count;
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.rps = rps;
    }
}
