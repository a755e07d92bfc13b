package com.fenlevex.android.domain.model.stats;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.server.ServerConnection;

public class Stats extends AbstractModel<Stats$StatsListener> {

  /**
   * Null until the first successful load.
   */
  private StatsData data;
  private final ServerConnection serverConnection;
  private final long statsId;

  public Stats(long statsId, ServerConnection serverConnection) {
    this.serverConnection = serverConnection;
    this.statsId = statsId;
  }

  public void loadStats() {
    // Each call sends a new request; the result arrives via Stats$1.
    serverConnection.getStats(statsId, new Stats$1(this));
  }

  protected void setData(StatsData data) {
    this.data = data;
  }

  public StatsData getData() {
    return data;
  }
}
