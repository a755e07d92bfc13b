package com.fenlevex.android.domain.model.questionreport;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.server.ServerConnection;

public class QuestionReport extends AbstractModel<QuestionReport$QuestionReportModelListener> {

  private final ServerConnection serverConnection;

  public QuestionReport(ServerConnection serverConnection) {
    this.serverConnection = serverConnection;
  }

  /**
   * Only success reaches listeners; QuestionReport$1 sends no failure callback.
   */
  protected void notifyReportSent() {
    for (QuestionReport$QuestionReportModelListener listener : getListeners()) {
      listener.onReportSent();
    }
  }

  /**
   * The email is passed on unchanged; each call sends a separate request.
   */
  public void sendReport(String reporterEmail, final long questionId) {
    serverConnection.sendQuestionReport(questionId, reporterEmail, new QuestionReport$1(this));
  }
}
