package com.fenlevex.android.domain.model.questionreport;

import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;

/**
 * Success notifies the report's listeners; failure details are discarded.
 */
class QuestionReport$1 implements ResponseListener<Void> {
	final QuestionReport report;
	public void handleSuccess(Void result) {
		report.notifyReportSent();
		
		
	}
	QuestionReport$1(QuestionReport report) {
		this.report = report;
		
	}

	public void onSuccess(Void result) {
		this.handleSuccess(result);
	}

	/**
	 * No listener is told of a failed send.
	 */
	public void onFailed(ServerConnection$FenlevexErrorCode errorCode, String line1,
			String line2, Map bindArgs) {
	}

}
