package com.fenlevex.android.domain.model.questionpack;

import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;

class QuestionPacks$2 implements ResponseListener<Void> {
	final QuestionPacks packs;
	final QuestionPack pack;

	QuestionPacks$2(QuestionPacks packs,
			QuestionPack pack) {
		this.packs = packs;
		this.pack = pack;

	}
	public void onSuccess(Void result) {
		this.handlePurchased(result);
	}
	/**
	 * Listeners are notified before the pack is marked purchased. The owned pack is recorded by
	 * product id, then any pending usage load is retried.
	 */
	public void handlePurchased(Void result) {
		packs.notifyPurchased(this.pack);
		this.pack.setPurchased(true);
		packs.userDatabase.getUser().addOwnedPack(
				this.pack.getProductId());
		packs.retryPendingLoad();
	}

	public void onFailed(ServerConnection$FenlevexErrorCode errorCode, String line1,
			String line2, Map bindArgs) {
		// An already-bought pack is only marked purchased. Listeners hear nothing, and no owned
		// pack or retry follows.
		if (errorCode == ServerConnection$FenlevexErrorCode.QUESTION_PACK_ALREADY_BOUGHT) {
			this.pack.setPurchased(true);
		} else {
			packs.notifyPurchaseFailed(errorCode);
		}
	}
	
	
}
