/*
 * Loads statistics for one fixed id from the server and keeps the latest result. A success stores
 * the data and sends a model refresh, while a failure passes the two message lines to every
 * StatsListener. getData returns null until the first successful load.
 */
package com.fenlevex.android.domain.model.stats;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Iterator;
import java.util.Map;

public class Stats extends AbstractModel<Stats.StatsListener> {

  /**
   * Null until a load succeeds; each later success overwrites it.
   */
  private StatsData data;
  private final ServerConnection serverConnection;
  private final long statsId;

  public Stats(long statsId, ServerConnection serverConnection) {
    this.serverConnection = serverConnection;
    this.statsId = statsId;
  }

  public void loadStats() {
    // Each call sends a new request; the result arrives via the listener below.
    serverConnection.getStats(statsId, new ResponseListener<StatsData>() {
      // Data is stored before the refresh, so listeners reading getData during the refresh see the
      // new result.
      public void handleSuccess(StatsData result) {
        setData(result);
        notifyModelRefresh();
      }

      public void onSuccess(StatsData result) {
        handleSuccess(result);
      }

      // The error code is dropped; listeners receive only the two message lines.
      public void onFailed(FenlevexErrorCode errorCode, String line1,
          String line2, Map bindArgs) {
        Iterator<StatsListener> iterator = getListeners().iterator();
        while (iterator.hasNext()) {
          StatsListener listener = iterator.next();
          listener.onFailed(line1, line2);
        }
      }
    });
  }

  protected void setData(StatsData data) {
    this.data = data;
  }

  public StatsData getData() {
    return data;
  }

  public abstract interface StatsListener extends ModelListener
  {
    public abstract void onFailed(String line1, String line2);
  }
}
