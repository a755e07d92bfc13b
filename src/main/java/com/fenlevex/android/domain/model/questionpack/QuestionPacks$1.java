package com.fenlevex.android.domain.model.questionpack;

import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Iterator;
import java.util.Map;

/**
 * Shared by loadUsages and loadPacks; only failure has an effect here.
 */
class QuestionPacks$1 implements ResponseListener<Void> {
	final QuestionPacks packs;
	public void handleSuccess(Void result) {}
	
	
	QuestionPacks$1(QuestionPacks packs) {
		this.packs = packs;
		
	}
	public void onSuccess(Void result) {
		this.handleSuccess(result);
	}
	/**
	 * Listeners are told first, then the pending id is cleared. A later purchase then does not
	 * retry a listing that failed.
	 */
	public void onFailed(ServerConnection$FenlevexErrorCode errorCode, String line1,
			String line2, Map bindArgs) {
		Iterator<QuestionPacks$QuestionPacksModelListener> iterator = packs.getListeners().iterator();
		while (iterator.hasNext()) {
			QuestionPacks$QuestionPacksModelListener listener = iterator.next();
			listener.onQuestionPackListingFailed();
		}

		// Same value as Long.MIN_VALUE, the "nothing pending" marker.
		packs.pendingId = -9223372036854775808L;
	}
}
