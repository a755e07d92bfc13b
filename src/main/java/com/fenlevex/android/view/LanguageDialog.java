/*
 * Lists question languages in a panel that hides itself once a choice is made, painting the
 * current language blue and the others black. A caller fills the list with setAdapter and
 * registers a callback with setOnItemClickListener. A tapped row runs the callback, becomes
 * current, recolors the rows and hides the panel, while dismiss only hides it. LanguageDialog_
 * fills the annotated fields, but dialogList only after inflation finishes, so setAdapter has to
 * wait for that.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.model.question.QuestionLanguage;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup
public class LanguageDialog extends RelativeLayout {
	@App
	Fenlevex app;

	@ViewById
	ListView dialogList;

	@ColorRes
	int colorBlue;

	@ColorRes
	int colorBlack;

	/**
	 * Must be set before any row is tapped, since languageSelected calls it without a check.
	 */
	private Function<QuestionLanguage> onItemClickListener;

	private ArrayAdapter<QuestionLanguage> arrayAdapter;

	/**
	 * Read on every getView call and must be non-null while rows draw; changing it and notifying
	 * the adapter recolors the rows.
	 */
	QuestionLanguage currentLanguage;

	public LanguageDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(List<QuestionLanguage> languages,
			QuestionLanguage currentLaguage) {
		this.currentLanguage = currentLaguage;
		arrayAdapter = new ArrayAdapter<QuestionLanguage>(getContext(),
				R.layout.dialog_list_item, R.id.text1, languages) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				QuestionLanguage resource = getItem(position);
				View view = super.getView(position, convertView, parent);

				TextView textView = (TextView) view.findViewById(R.id.text1);

				// Matches by code, not by identity.
				if (currentLanguage.code.equals(resource.code)) {
					textView.setTextColor(colorBlue);
				} else {
					textView.setTextColor(colorBlack);
				}

				Utils.applyFonts(textView, app.getRegularTypeface(),
						app.getBoldTypeface());

				return view;
			}
		};
		this.dialogList.setAdapter(arrayAdapter);
	}

	public void setOnItemClickListener(
			Function<QuestionLanguage> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@ItemClick
	void languageSelected(QuestionLanguage language) {
		this.onItemClickListener.run(language);
		// The callback runs before the language becomes current, and the panel hides last.
		setCurrentLanguage(language);
		setVisibility(GONE);
	}

	@Click
	void dismiss() {
		setVisibility(GONE);
	}

	public void refreshAdapter() {
		if (arrayAdapter != null) {
			arrayAdapter.notifyDataSetChanged();
		}
	}

	public void setCurrentLanguage(QuestionLanguage currentLanguage) {
		this.currentLanguage = currentLanguage;
		refreshAdapter();
	}

	public interface Function<S> {
		void run(S selection);
	}
}
