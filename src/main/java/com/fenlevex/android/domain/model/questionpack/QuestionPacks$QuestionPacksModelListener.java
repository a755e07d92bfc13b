package com.fenlevex.android.domain.model.questionpack;

import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;

public abstract interface QuestionPacks$QuestionPacksModelListener extends ModelListener
{
	public abstract void onQuestionPackPurchaseFailed(ServerConnection$FenlevexErrorCode errorCode);

	/**
	 * Receives the "QP_"-prefixed key, not the numeric pack id.
	 */
	public abstract void onQuestionPackPurchaseSuccess(String questionPackId);

	/**
	 * Fired when either the pack listing or the usage listing fails.
	 */
	public abstract void onQuestionPackListingFailed();
}
