package com.fenlevex.android.domain.model.question;

import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.List;
import java.util.Map;

class QuestionLanguages$1 implements ResponseListener {
	final QuestionLanguages owner;
	
	QuestionLanguages$1(QuestionLanguages languages) {
		this.owner = languages;
	}

	@Override
	public void onSuccess(Object aFetchedLanguages) {
		// This is an unchecked cast. The elements are assumed to be QuestionLanguage, and a
		// mismatch only fails when the list is later read.
		this.applyLanguages((List) aFetchedLanguages);
	}

	public void applyLanguages(List<QuestionLanguage> aLanguages) {
		this.owner.setLanguages(aLanguages);
	}

	/**
	 * The error details are dropped, and the current languages stay unchanged.
	 */
	@Override
	public void onFailed(ServerConnection$FenlevexErrorCode someFenlevexErrorCode, String someErrorString, String someErrorMessage, Map someResult) {
		this.owner.notifyFetchError();
	}
}
