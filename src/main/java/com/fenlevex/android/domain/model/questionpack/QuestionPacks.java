package com.fenlevex.android.domain.model.questionpack;

import android.content.Context;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackUsageDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksUsagesOverviewResponseDTO;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.server.ResponseFactory;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class QuestionPacks extends AbstractModel<QuestionPacks$QuestionPacksModelListener> {

  @Bean
  ServerConnection serverConnection;
  @Bean
  UserDatabase userDatabase;
  /**
   * Long.MIN_VALUE means no usage load is pending. loadUsages sets an id here; loadPacks, a
   * listing failure and retryPendingLoad clear it.
   */
  long pendingId = Long.MIN_VALUE;
  private List<QuestionPackSectionOverview> sections;
  private List<QuestionPackUsageDTO> usages = new ArrayList<QuestionPackUsageDTO>();
  private final ResponseListener<Void> listingListener = new QuestionPacks$1(this);

  private final Context context;

  QuestionPacks(Context context) {
    this.context = context;
    this.sections = new ArrayList<QuestionPackSectionOverview>();
  }

  public List<QuestionPackSectionOverview> getSections() {
    return sections;
  }

  /**
   * Sums pack counts over all sections; 0 before any overview is applied.
   */
  public int countPacks() {
    int count = 0;
    for (QuestionPackSectionOverview section : sections) {
      count += section.getPacks().size();
    }
    return count;
  }

  /**
   * First pack of the first non-empty section; null when every section is empty.
   */
  public QuestionPack findFirstPack() {
    for (QuestionPackSectionOverview section : sections) {
      for (QuestionPack pack : section.getPacks()) {
        return pack;
      }
    }
    return null;
  }

  public QuestionPack findPack(long id) {
    for (QuestionPackSectionOverview section : sections) {
      for (QuestionPack pack : section.getPacks()) {
        if (pack.getId() == id) {
          return pack;
        }
      }
    }
    return null;
  }

  /**
   * Never returns null. An unknown id yields a new all-zero usage that is not added to usages.
   */
  public QuestionPackUsageDTO findUsage(long id) {
    for (QuestionPackUsageDTO usage : usages) {
      if (usage.id == id) {
        return usage;
      }
    }
    return new QuestionPackUsageDTO(id, 0, 0, 0);
  }

  protected void notifyPurchaseFailed(ServerConnection$FenlevexErrorCode errorCode) {
    for (QuestionPacks$QuestionPacksModelListener listener : getListeners()) {
      listener.onQuestionPackPurchaseFailed(errorCode);
    }
  }

  protected void notifyPurchased(QuestionPack pack) {
    // Analytics is tracked before any listener hears of the purchase.
    FenlevexAnalytics_.getInstance(context).trackPurchase(pack);

    // Listeners get a prefixed key, e.g. id 42 becomes "QP_42", not the product id.
    String key = "QP_" + pack.getId();
    for (QuestionPacks$QuestionPacksModelListener listener : getListeners()) {
      listener.onQuestionPackPurchaseSuccess(key);
    }
  }

  public void applyUsagesOverview(QuestionPacksUsagesOverviewResponseDTO usagesDTO) {
    // Replaces sections and usages wholesale; the DTO's usage list is held by reference.
    sections = ResponseFactory.toQuestionPackSections(usagesDTO.qps, serverConnection);
    usages = usagesDTO.us;
    notifyModelRefresh();
  }

  public void applyOverview(QuestionPacksOverviewResponseDTO overviewDTO) {
    sections = ResponseFactory.toQuestionPackSections(overviewDTO.qps, serverConnection);
    notifyModelRefresh();
  }

  public void loadUsages(long questionPackId) {
    this.pendingId = questionPackId;
    // Clears in place, so a list taken from the last usages DTO is emptied as well.
    usages.clear();
    serverConnection.getQuestionPacksAndUsage(questionPackId, this, listingListener);
  }

  public void loadPacks() {
    this.pendingId = Long.MIN_VALUE;
    // A fresh list, unlike loadUsages, leaves the previous list untouched.
    usages = new ArrayList<QuestionPackUsageDTO>();
    serverConnection.getQuestionPacks(this, listingListener);
  }

  /**
   * Only a usage load is repeated; a plain pack listing never is. The id is cleared first, and
   * loadUsages sets it again.
   */
  public void retryPendingLoad() {
    if (pendingId != Long.MIN_VALUE) {
      long id = pendingId;
      pendingId = Long.MIN_VALUE;
      loadUsages(id);
    }
  }

  /**
   * The outcome is reported through QuestionPacks$2.
   */
  public void purchase(final QuestionPack pack) {
    serverConnection
        .buyQuestionPack(pack.getId(), new QuestionPacks$2(this, pack));
  }
}
