package com.fenlevex.android.domain.model.question;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;

import java.util.ArrayList;
import java.util.List;

public class QuestionLanguages extends AbstractModel<ModelListener> {
	
	private final ServerConnection serverConnection;
	private final List<QuestionLanguage> languages;
	private final List<QuestionLanguages$QuestionLanguageListener> listeners;
	
	
	public QuestionLanguages(final ServerConnection serverConnection) {
		this.languages = new ArrayList<QuestionLanguage>();
		this.listeners = new ArrayList<QuestionLanguages$QuestionLanguageListener>();
		this.serverConnection = serverConnection;
	}

	/**
	 * Returns the live list. setLanguages refills it in place, so anyone holding it sees the
	 * update.
	 */
	public List<QuestionLanguage> getLanguages() {
		return languages;
	}
	
	protected void setLanguages(List<QuestionLanguage> someLanguages) {
		this.languages.clear();
		this.languages.addAll(someLanguages);
		notifyModelRefresh();
	}
	
	/**
	 * This goes only to language listeners, not model listeners. A listener that adds or removes
	 * itself here causes a ConcurrentModificationException.
	 */
	final void notifyFetchError() {
		for (QuestionLanguages$QuestionLanguageListener listener : listeners) {
			listener.onQuestionLanguagesFetchError();
		}
	}
	
	public void fetchLanguages() {
		serverConnection.getQuestionLanguages(new QuestionLanguages$1(this));
	}
	
	/**
	 * An unmatched id returns the first language, so at least one language must be loaded.
	 */
	public QuestionLanguage findLanguage(String someLanguageId) {
		for (QuestionLanguage language : getLanguages()) {
			if (language.code.equals(someLanguageId)) {
				return language;
			}
		}
		
		return this.languages.get(0);
	}
	
	/**
	 * The same listener can be added twice, and it is then called twice.
	 */
	public void addListener(QuestionLanguages$QuestionLanguageListener aListener) {
		this.listeners.add(aListener);
	}
	
	public void removeListener(QuestionLanguages$QuestionLanguageListener aListener) {
		this.listeners.remove(aListener);
	}
	
}
