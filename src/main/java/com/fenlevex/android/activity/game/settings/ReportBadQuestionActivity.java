/*
 * Shows the latest game questions as swipeable pages where the user can type a reason and report
 * one. The questions are loaded on a background thread right after injection. initPager runs once
 * the views are bound and again, on the UI thread, when the load finishes; a null or empty list
 * shows the nothing-to-report text instead. The question report model is fetched and listened to
 * from onStart to onStop. Sending shows a spinner, and the model's callbacks hide it and show
 * either a confirmation that closes the activity or a network error.
 */
package com.fenlevex.android.activity.game.settings;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.questionreport.QuestionReport;
import com.fenlevex.android.domain.model.questionreport.QuestionReport.QuestionReportModelListener;
import com.fenlevex.android.view.PageIndicatorView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ReportBadQuestionActivity extends FenlevexActivity implements QuestionReportModelListener {
	@Bean GameSetup gameSetup;
	@Bean UserDatabase userDatabase;
	
	@ViewById TextView nothingToReport;
	@ViewById ViewPager viewPager;
	@ViewById PageIndicatorView pageIndicator;
	@ViewById StandardDialogHandler standardDialog;

	/**
	 * Null until the background load finishes; read on the UI thread by initPager and the pager
	 * adapter.
	 */
	List<Question> latestQuestions;

	/**
	 * Fetched again in each onStart; sendReport relies on it having been set.
	 */
	private QuestionReport questionReport;

	@AfterInject
	protected void init() {
		getLatestQuestions();
	}
	
	@Override
	public void onStart() {
		super.onStart();

		questionReport = userDatabase.getQuestionReport();
		// Adding the listener here and removing it in onStop means report callbacks reach this
		// activity only while it is started.
		questionReport.addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		questionReport.removeListener(this);
	}

	@Background
	void getLatestQuestions() {
		// Runs off the UI thread; the result goes to showLatestQuestions, which moves the view
		// work back to the UI thread.
		latestQuestions = gameSetup.getQuestions();
		showLatestQuestions();
	}

	/**
	 * The questions may arrive after the views were set up, which then showed nothing to report.
	 */
	@UiThread
	void showLatestQuestions() {
		initPager();
	}

	@Override
	@UiThread
	public void onReportSent() {
		// Runs on the UI thread through the annotation; pressing OK on the dialog closes the
		// activity.
		standardDialog.hideSpinner();
		standardDialog.showOKDialog(getString(R.string.question_reported), new NoChoiceDialogListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	@Override
	@UiThread
	public void onNetworkFailure() {
		standardDialog.hideSpinner();
		Utils.showNetworkError(ReportBadQuestionActivity.this);
	}

	@AfterViews
	public void initPager() {
		// A null list means the background load has not finished yet.
		if (latestQuestions == null || latestQuestions.size() == 0) {
			nothingToReport.setVisibility(View.VISIBLE);
		} else {
			nothingToReport.setVisibility(View.GONE);
			// Opens on the last page: with 5 questions the indicator shows position 4 of 5 and the
			// pager starts at item 4.
			pageIndicator.setPos(latestQuestions.size() - 1, latestQuestions.size());
			viewPager.setAdapter(new BadQuestionAdapter());
			viewPager.setCurrentItem(latestQuestions.size() - 1);
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Each page change logs a screen name and moves the indicator to the selected
					// position.
					analytics.setCurrentScreen("ReportQuestionPageChanged");
					pageIndicator.setPos(position, latestQuestions.size());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	@Override 
	public void finish() {
		super.finish();
	}

	@Click
	void closeBadQuestion() {
		finish();
	}

	final void sendReport(TextView v, long questionId) {
		// The spinner stays up until onReportSent or onNetworkFailure hides it.
		standardDialog.showSpinner(getString(R.string.sending_report));
		questionReport.sendReport(v.getText().toString(), questionId);
		hideKeyBoard(v);
	}

	private void hideKeyBoard(TextView v) {
		// The keyboard is closed through the window token of the field that sent the report.
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Pages over latestQuestions by index. Each page is a fresh inflation of the report layout,
	 * filled with the question's topic, text and four answers, and added to the pager. The page
	 * view itself is the key object, which is why isViewFromObject compares by identity and
	 * destroyItem removes that same view.
	 */
	class BadQuestionAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			final Question question = latestQuestions.get(position);
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_pager_question_report, null);

			Utils.applyFonts(view, app.getRegularTypeface(), app.getBoldTypeface());

			((TextView)view.findViewById(R.id.question_topic)).setText(question.topic);
			((TextView)view.findViewById(R.id.question_text)).setText(question.text);

			((TextView)view.findViewById(R.id.answer1)).setText("- " + question.answerAlternative1);
			((TextView)view.findViewById(R.id.answer2)).setText("- " + question.answerAlternative2);
			((TextView)view.findViewById(R.id.answer3)).setText("- " + question.answerAlternative3);
			((TextView)view.findViewById(R.id.answer4)).setText("- " + question.answerAlternative4);

			EditText reason = (EditText) view.findViewById(R.id.reason);
			reason.setOnEditorActionListener(new OnEditorActionListener() {
				@Override 
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The send, search and done IME actions, and a hardware Enter key-down, each
					// send the report and consume the event. The event may be null for IME
					// actions, hence the null check before reading it.
					if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
							|| actionId == EditorInfo.IME_ACTION_SEND) {
						sendReport(v, question.id);
					} else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN 
							&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						sendReport(v, question.id);
					} else {
						// Any other action is left to the default editor handling.
						return false;
					}

					return true;
				} 
			});

			// The page must be added to the container here; the returned view is the object later
			// passed to destroyItem.
			collection.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return latestQuestions.size();
		}
	}

	/**
	 * Refreshes of the report model change nothing on this screen.
	 */
	@Override
	public void onModelRefresh(AbstractModel<?> model) {}
}
