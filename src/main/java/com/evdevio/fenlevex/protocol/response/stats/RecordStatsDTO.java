package com.evdevio.fenlevex.protocol.response.stats;

/**
 * DTO with user stats record (high score, longest match etc).
 */
@SuppressWarnings({"unused"})
public class RecordStatsDTO {

    // Fields take value, timestamp, id and title from the constructor, in that order.
    public double n;
    public long ts;
    public long id;
    public String t;

    public RecordStatsDTO() {
    }

    public RecordStatsDTO(final double value, final long timestamp, final long id, final String title) {
        this.n = value;
        this.ts = timestamp;
        this.id = id;
        this.t = title;
    }
}
