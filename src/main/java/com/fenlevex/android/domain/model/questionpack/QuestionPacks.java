/*
 * Keeps the question pack sections and per-pack usage records, loads them from the server and buys
 * packs. loadPacks and loadUsages start requests that share one listing listener, and
 * applyOverview and applyUsagesOverview rebuild the sections from response objects before sending
 * a model refresh. pendingId remembers the pack whose usage load is outstanding, with
 * Long.MIN_VALUE meaning none. A failed listing clears it, and a successful purchase retries it
 * through retryPendingLoad. Purchase results reach QuestionPacksModelListener callbacks and update
 * the user held by the user database.
 */
package com.fenlevex.android.domain.model.questionpack;

import android.content.Context;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackUsageDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksUsagesOverviewResponseDTO;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ResponseFactory;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class QuestionPacks extends AbstractModel<QuestionPacks.QuestionPacksModelListener> {

  @Bean
  ServerConnection serverConnection;
  @Bean
  UserDatabase userDatabase;
  /**
   * Long.MIN_VALUE is the "nothing pending" sentinel, so a pack whose id is Long.MIN_VALUE can
   * never be tracked as pending.
   */
  long pendingId = Long.MIN_VALUE;
  private List<QuestionPackSectionOverview> sections;
  /**
   * Starts empty so findUsage works before any load; applyUsagesOverview replaces it with the
   * response list.
   */
  private List<QuestionPackUsageDTO> usages = new ArrayList<QuestionPackUsageDTO>();
  /**
   * Shared by loadPacks and loadUsages; its success path does nothing, so only a failure produces
   * callbacks from this object.
   */
  private final ResponseListener<Void> listingListener = new ResponseListener<Void>() {
    public void handleSuccess(Void result) {}

    public void onSuccess(Void result) {
      this.handleSuccess(result);
    }
    public void onFailed(FenlevexErrorCode errorCode, String line1,
        String line2, Map bindArgs) {
      Iterator<QuestionPacksModelListener> iterator = getListeners().iterator();
      while (iterator.hasNext()) {
        QuestionPacksModelListener listener = iterator.next();
        listener.onQuestionPackListingFailed();
      }

      // This literal equals Long.MIN_VALUE, so after a failed listing retryPendingLoad has nothing
      // to retry.
      pendingId = -9223372036854775808L;
    }
  };

  private final Context context;

  QuestionPacks(Context context) {
    this.context = context;
    this.sections = new ArrayList<QuestionPackSectionOverview>();
  }

  public List<QuestionPackSectionOverview> getSections() {
    return sections;
  }

  public int countPacks() {
    int count = 0;
    for (QuestionPackSectionOverview section : sections) {
      count += section.getPacks().size();
    }
    return count;
  }

  /**
   * Returns the first pack of the first non-empty section, skipping empty sections, or null when
   * no section has packs.
   */
  public QuestionPack findFirstPack() {
    for (QuestionPackSectionOverview section : sections) {
      for (QuestionPack pack : section.getPacks()) {
        return pack;
      }
    }
    return null;
  }

  /**
   * Scans every section in order; the first pack with a matching id wins, and null means the id is
   * not listed.
   */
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

  public QuestionPackUsageDTO findUsage(long id) {
    for (QuestionPackUsageDTO usage : usages) {
      if (usage.id == id) {
        return usage;
      }
    }
    // An unknown id yields a new record holding the id and three zeros instead of null, so callers
    // need no null check.
    return new QuestionPackUsageDTO(id, 0, 0, 0);
  }

  protected void notifyPurchaseFailed(FenlevexErrorCode errorCode) {
    for (QuestionPacksModelListener listener : getListeners()) {
      listener.onQuestionPackPurchaseFailed(errorCode);
    }
  }

  protected void notifyPurchased(QuestionPack pack) {
    FenlevexAnalytics_.getInstance(context).trackQuestionPackPurchased(pack);

    // Analytics are tracked first, then listeners get a string key rather than the pack, e.g. pack
    // 42 gives "QP_42".
    String key = "QP_" + pack.getId();
    for (QuestionPacksModelListener listener : getListeners()) {
      listener.onQuestionPackPurchaseSuccess(key);
    }
  }

  /**
   * Sections and usages come from the same response, so both are replaced before the single
   * refresh.
   */
  public void applyUsagesOverview(QuestionPacksUsagesOverviewResponseDTO usagesDTO) {
    sections = ResponseFactory.toQuestionPackSections(usagesDTO.qps, serverConnection);
    usages = usagesDTO.us;
    notifyModelRefresh();
  }

  /**
   * Only sections change; the usage list keeps whatever loadPacks or an earlier load left in it.
   */
  public void applyOverview(QuestionPacksOverviewResponseDTO overviewDTO) {
    sections = ResponseFactory.toQuestionPackSections(overviewDTO.qps, serverConnection);
    notifyModelRefresh();
  }

  public void loadUsages(long questionPackId) {
    this.pendingId = questionPackId;
    // Clears the current list in place, so findUsage returns zeroed records until new usages
    // arrive.
    usages.clear();
    serverConnection.getQuestionPacksAndUsage(questionPackId, this, listingListener);
  }

  public void loadPacks() {
    this.pendingId = Long.MIN_VALUE;
    // Swaps in a new empty list rather than clearing, and marks no usage load as pending.
    usages = new ArrayList<QuestionPackUsageDTO>();
    serverConnection.getQuestionPacks(this, listingListener);
  }

  public void retryPendingLoad() {
    // pendingId is reset first, and loadUsages then sets it back to the same id, so the new
    // request is tracked as pending.
    if (pendingId != Long.MIN_VALUE) {
      long id = pendingId;
      pendingId = Long.MIN_VALUE;
      loadUsages(id);
    }
  }

  /**
   * The outcome is reported through the listener below.
   */
  public void purchase(final QuestionPack pack) {
    serverConnection
        .buyQuestionPack(pack.getId(), new ResponseListener<Void>() {
      public void onSuccess(Void result) {
        this.handlePurchased(result);
      }
      /**
       * Listeners are notified before the pack is marked purchased. The owned pack is recorded by
       * its id, then any pending usage load is retried.
       */
      public void handlePurchased(Void result) {
        notifyPurchased(pack);
        pack.setPurchased(true);
        // The coin balance drops by the pack price locally once the server has confirmed the
        // purchase.
        userDatabase.getUser().spendCoinz(pack.getPrice());
        userDatabase.getUser().addOwnedPack(pack.getId());
        retryPendingLoad();
      }

      public void onFailed(FenlevexErrorCode errorCode, String line1,
          String line2, Map bindArgs) {
        // An already-bought answer only marks the pack purchased; no listener is told and the
        // user's coins and owned packs stay unchanged.
        if (errorCode == FenlevexErrorCode.QUESTION_PACK_ALREADY_BOUGHT) {
          pack.setPurchased(true);
        } else {
          notifyPurchaseFailed(errorCode);
        }
      }
    });
  }

  public abstract interface QuestionPacksModelListener extends ModelListener
  {
    public abstract void onQuestionPackPurchaseFailed(FenlevexErrorCode errorCode);

    public abstract void onQuestionPackPurchaseSuccess(String questionPackId);

    public abstract void onQuestionPackListingFailed();
  }
}
