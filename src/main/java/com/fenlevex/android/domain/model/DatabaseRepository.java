/*
 * Wraps the ORMLite data-access objects of the app's database helper behind load, save and delete
 * calls for games, game overviews, questions, unresolved questions and user answers. init must run
 * before any other call, because every method goes through the helper it fetches. Saves use
 * create-or-update, so saving an entry whose id is already stored replaces it.
 */
package com.fenlevex.android.domain.model;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.fenlevex.android.domain.DatabaseHelper;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionUnresolved;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DatabaseRepository {

	@RootContext Context context;
	
	private DatabaseHelper databaseHelper;
	
	/**
	 * Runs after the context has been injected, and gets the helper from OpenHelperManager for
	 * that context.
	 */
	@AfterInject
	public void init() {
		databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}
	
	public Game getGame(long id) {
		return databaseHelper.getGameDao().queryForId(id);
	}
	
	public void saveGame(Game game) {
		databaseHelper.getGameDao().createOrUpdate(game);
	}
	
	public void deleteGameOverview(GameOverview overview) {
		databaseHelper.getGameOverviewDao().delete(overview);
	}
	
	public void saveGameOverview(GameOverview overview) {
		databaseHelper.getGameOverviewDao().createOrUpdate(overview);
	}
	
	public List<GameOverview> getAllGameOverviews() {
		return databaseHelper.getGameOverviewDao().queryForAll();
	}
	
	public GameOverview getGameOverview(long id) {
		return databaseHelper.getGameOverviewDao().queryForId(id);
	}
	
	public void saveUnresolvedQuestion(long qid, Question question) {
		QuestionUnresolved unresolved = new QuestionUnresolved(qid, question);
		databaseHelper.getQuestionUnresolvedDao().createOrUpdate(unresolved);
	}
	
	public Question getQuestion(long qid) {
		QuestionUnresolved unresolved = databaseHelper.getQuestionUnresolvedDao().queryForId(qid);
		// Builds a Question from the stored unresolved record, or returns null when no record
		// exists for qid.
		return unresolved!=null?new Question(unresolved):null;
	}
	
	public void deleteUnresolvedQuestion(long qid) {
		QuestionUnresolved unresolved = databaseHelper.getQuestionUnresolvedDao().queryForId(qid);
		// An unknown qid is ignored instead of being passed to delete.
		if (unresolved != null) {
			databaseHelper.getQuestionUnresolvedDao().delete(unresolved);
		}
	}
	
	public List<Question> getAllQuestions() {
		return databaseHelper.getQuestionDao().queryForAll();
	}
	
	public void saveQuestion(Question question) {
		// Starts at the current time, so only a question dated before now can be picked as the
		// oldest.
		Date oldest = new Date();
		List<Question> questions = getAllQuestions();
		
		// Keep at most five stored questions: drop the oldest before adding a new one
		if (questions.size() == 5 && !databaseHelper.getQuestionDao().idExists(databaseHelper.getQuestionDao().extractId(question))) {
			// Trimming runs only when exactly five are stored and the question's id is new, so
			// updating a stored question never deletes one. With dates t1 before t2 and so on up
			// to t5, all earlier than now, the loop ends on t1 and that question is removed.
			Question oldQuestion = null;
			for (Question q: questions) {
				if (q.date.before(oldest)) {
					oldest = q.date;
					oldQuestion = q;
				}
			}
			if (oldQuestion != null) {
				databaseHelper.getQuestionDao().delete(oldQuestion);
			}
		}
		
		// Runs whether or not a question was dropped, so a question with an existing id is updated
		// in place.
		databaseHelper.getQuestionDao().createOrUpdate(question);
	}
	
	public QuestionUserAnswer getQuestionUserAnswer(long qid) {
		return databaseHelper.getQuestionUserAnswerDao().queryForId(qid);
	}
	
	public void saveQuestionUserAnswer(QuestionUserAnswer answer) {
		databaseHelper.getQuestionUserAnswerDao().createOrUpdate(answer);
	}
	
	public void deleteQuestionUserAnswer(QuestionUserAnswer answer) {
		databaseHelper.getQuestionUserAnswerDao().delete(answer);
	}
	
	public void deleteQuestionUserAnswerById(long qid) {
		databaseHelper.getQuestionUserAnswerDao().deleteById(qid);
	}

	/**
	 * Mirrors the given list into storage. Stored overviews the list does not contain, compared by
	 * equals, are deleted first, then each given overview is created or updated. An empty list
	 * deletes every stored overview.
	 */
	public void syncGameOverviews(List<GameOverview> gameOverviews) {
		for (GameOverview overview : getAllGameOverviews()) {
			if (!gameOverviews.contains(overview)) {
				deleteGameOverview(overview);
			}
		}
		
		for (GameOverview overview : gameOverviews) {
			saveGameOverview(overview);
		}
	}
}
