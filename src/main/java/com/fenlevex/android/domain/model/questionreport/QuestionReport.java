/*
 * Sends a report about one question to the server, identified by its id and the reporter's email.
 * Registered listeners are told once the server confirms it.
 */
package com.fenlevex.android.domain.model.questionreport;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;

public class QuestionReport extends AbstractModel<QuestionReport.QuestionReportModelListener> {

  private final ServerConnection serverConnection;

  /**
   * The connection is fixed at construction; each sendReport call makes its own request with a new
   * callback.
   */
  public QuestionReport(ServerConnection serverConnection) {
    this.serverConnection = serverConnection;
  }

  /**
   * Only success reaches listeners; sendReport's listener sends no failure callback.
   */
  protected void notifyReportSent() {
    for (QuestionReportModelListener listener : getListeners()) {
      listener.onReportSent();
    }
  }

  public void sendReport(String reporterEmail, final long questionId) {
    // The server call takes the question id first and the email second, the reverse of
    // sendReport's parameter order.
    serverConnection.sendQuestionReport(questionId, reporterEmail, new ResponseListener<Void>() {
      public void handleSuccess(Void result) {
        notifyReportSent();
      }

      public void onSuccess(Void result) {
        this.handleSuccess(result);
      }

      public void onFailed(FenlevexErrorCode errorCode, String line1,
          String line2, Map bindArgs) {
      }
    });
  }

  public abstract interface QuestionReportModelListener extends ModelListener
  {
    public abstract void onReportSent();
  }
}
