package com.fenlevex.android.domain.model.stats;

import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Iterator;
import java.util.Map;

class Stats$1 implements ResponseListener<StatsData> {
	final Stats stats;
	/**
	 * Data is stored before the refresh notification, so listeners reading getData see the new
	 * value.
	 */
	public void handleSuccess(StatsData result) {
		stats.setData(result);
        stats.notifyModelRefresh();
	}
	
	Stats$1(Stats stats) {
		this.stats = stats;
		
	}

	 public void onSuccess(StatsData result)
	    {
	      handleSuccess(result);
	    }

	/**
	 * Previous data is kept. Only the two message lines reach listeners; the error code is
	 * dropped.
	 */
	public void onFailed(ServerConnection$FenlevexErrorCode errorCode, String line1,
			String line2, Map bindArgs) {
		Iterator<Stats$StatsListener> iterator = stats.getListeners().iterator();
		while (iterator.hasNext()) {
			Stats$StatsListener listener = iterator.next();
			listener.onFailed(line1, line2);
		}
	}
}
