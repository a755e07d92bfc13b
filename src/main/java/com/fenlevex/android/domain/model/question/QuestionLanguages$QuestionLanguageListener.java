package com.fenlevex.android.domain.model.question;

/**
 * Reports only fetch failures; successful loads arrive as model refreshes.
 */
public interface QuestionLanguages$QuestionLanguageListener {
	void onQuestionLanguagesFetchError();
}
