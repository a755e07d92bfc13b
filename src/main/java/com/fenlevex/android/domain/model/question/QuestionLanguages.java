/*
 * Keeps the question languages fetched from the server and reports to two kinds of listeners.
 * fetchLanguages asks ServerConnection for the list. On success the result replaces the held
 * list's contents and the inherited notifyModelRefresh runs; on failure each
 * QuestionLanguageListener gets onQuestionLanguagesFetchError. findLanguage looks up a language by
 * code.
 */
package com.fenlevex.android.domain.model.question;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionLanguages extends AbstractModel<ModelListener> {
	
	private final ServerConnection serverConnection;
	private final List<QuestionLanguage> languages;
	private final List<QuestionLanguageListener> listeners;
	
	
	public QuestionLanguages(final ServerConnection serverConnection) {
		this.languages = new ArrayList<QuestionLanguage>();
		this.listeners = new ArrayList<QuestionLanguageListener>();
		this.serverConnection = serverConnection;
	}

	public List<QuestionLanguage> getLanguages() {
		return languages;
	}
	
	/**
	 * Clears and refills the same list instance, so a list obtained earlier from getLanguages sees
	 * the new contents.
	 */
	protected void setLanguages(List<QuestionLanguage> someLanguages) {
		this.languages.clear();
		this.languages.addAll(someLanguages);
		notifyModelRefresh();
	}
	
	final void notifyFetchError() {
		// Iterates the ArrayList directly, so adding or removing a listener from inside the
		// callback throws ConcurrentModificationException.
		for (QuestionLanguageListener listener : listeners) {
			listener.onQuestionLanguagesFetchError();
		}
	}
	
	public void fetchLanguages() {
		serverConnection.getQuestionLanguages(new ResponseListener() {
			@Override
			public void onSuccess(Object aFetchedLanguages) {
				// The cast to a raw List is unchecked, so an element that is not a
				// QuestionLanguage shows up only later as a ClassCastException, for example in
				// findLanguage.
				this.applyLanguages((List) aFetchedLanguages);
			}

			public void applyLanguages(List<QuestionLanguage> aLanguages) {
				setLanguages(aLanguages);
			}

			@Override
			public void onFailed(FenlevexErrorCode someFenlevexErrorCode, String someErrorString, String someErrorMessage, Map someResult) {
				notifyFetchError();
			}
		});
	}
	
	public QuestionLanguage findLanguage(String someLanguageId) {
		for (QuestionLanguage language : getLanguages()) {
			if (language.code.equals(someLanguageId)) {
				return language;
			}
		}
		
		// Fallback to the first language when no code matches. With an empty list, as before any
		// successful fetch, get(0) throws IndexOutOfBoundsException.
		return this.languages.get(0);
	}
	
	public void addListener(QuestionLanguageListener aListener) {
		this.listeners.add(aListener);
	}
	
	public void removeListener(QuestionLanguageListener aListener) {
		this.listeners.remove(aListener);
	}
	
	public interface QuestionLanguageListener {
		void onQuestionLanguagesFetchError();
	}
}
