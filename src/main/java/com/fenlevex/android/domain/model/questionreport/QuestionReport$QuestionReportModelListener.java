package com.fenlevex.android.domain.model.questionreport;

import com.fenlevex.android.domain.model.ModelListener;

public abstract interface QuestionReport$QuestionReportModelListener extends ModelListener
{
	/**
	 * Called once per successful send; no failure counterpart exists.
	 */
	public abstract void onReportSent();
}
