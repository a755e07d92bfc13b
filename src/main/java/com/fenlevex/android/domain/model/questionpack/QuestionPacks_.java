/*
 * Lazily builds one shared QuestionPacks instance bound to the application context. After
 * construction it fills in the user database and server connection from their own singletons.
 */
package com.fenlevex.android.domain.model.questionpack;

import android.content.Context;

import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionPacks_
    extends QuestionPacks {

  private Context context4;

  private QuestionPacks_(Context context) {
    super(context);
    context4 = context;
  }

  /**
   * The first call fixes the instance, and later contexts are ignored. The view-change notifier is
   * set to null during construction and restored afterwards.
   */
  public static QuestionPacks_ getInstance(Context context) {
    if (instance == null) {
      OnViewChangedNotifier contextHolder = OnViewChangedNotifier.replaceNotifier(null);
      instance = new QuestionPacks_(context.getApplicationContext());
      instance.injectDependencies();
      OnViewChangedNotifier.replaceNotifier(contextHolder);
    }
    return instance;
  }

  public static QuestionPacks_ getInstance_(Context context) {
    return getInstance(context);
  }

  private void injectDependencies() {
    userDatabase = UserDatabase_.getInstance(context4);
    serverConnection = ServerConnection_.getInstance(context4);
  }

  private static QuestionPacks_ instance;
}
