/*
 * Models one question pack and keeps its price, purchase state and details in step with the
 * server. The list data arrive through the constructor. load() asks ServerConnection for the
 * details and passes the pack itself along, then on success notifies the refresh listeners.
 * setPurchased(true) is the path that tells QuestionPackModelListener instances of a purchase,
 * while applyDetails changes purchased without telling anyone.
 */
package com.fenlevex.android.domain.model.questionpack;

import com.evdevio.fenlevex.protocol.response.questionpacks.GetQuestionPackDetailsResponseDTO;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation.QuestionSelectionMode;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.List;
import java.util.Map;

/**
 * A question pack as the pack list shows it. The long description and footer are only known
 * once load() has fetched the pack's details; listeners hear of them through onModelRefresh.
 */
public class QuestionPack extends AbstractModel<QuestionPack.QuestionPackModelListener> {

    public interface QuestionPackModelListener extends ModelListener {

        void onQuestionPackBought(QuestionPack pack);
    }

    private final long id;
    private final String name;
    private final String imageUrl;
    private boolean purchased;
    /**
     * Not final because applyDetails may replace it with the price of a current offer.
     */
    private int price;
    private final List<QuestionSelectionMode> difficulties;
    private final String shortDescription;
    private final ServerConnection serverConnection;
    /**
     * Both stay null until applyDetails runs, so a view drawn before load() finishes must cope
     * with null.
     */
    private String longDescription;
    private String footer;

    public QuestionPack(long id, String name, String imageUrl, boolean purchased, int price, int questionCount,
            List<QuestionSelectionMode> difficulties, String shortDescription, ServerConnection serverConnection) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.purchased = purchased;
        this.price = price;
        this.difficulties = difficulties;
        this.shortDescription = shortDescription;
        this.serverConnection = serverConnection;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public List<QuestionSelectionMode> getDifficulties() {
        return difficulties;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Null until the details are loaded.
     */
    public String getLongDescription() {
        return longDescription;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Marking the pack purchased tells the listeners that it was bought.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        // Only a true value fires onQuestionPackBought, and setting true on a pack that is already
        // purchased fires it again. A false value notifies nobody.
        if (purchased) {
            for (QuestionPackModelListener listener : getListeners()) {
                listener.onQuestionPackBought(this);
            }
        }
    }

    /**
     * Fetches the pack's details; the request hands them to applyDetails.
     */
    public void load() {
        serverConnection.getQuestionPackDetails(id, this, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                notifyModelRefresh();
            }

            // A failed request changes nothing and tells no listener, so the long description and
            // footer stay as they were.
            @Override
            public void onFailed(FenlevexErrorCode error, String statusLine, String errorMessage,
                    Map<String, Object> errorData) {
            }
        });
    }

    public void applyDetails(GetQuestionPackDetailsResponseDTO details) {
        longDescription = details.qp.fd;
        footer = details.qp.f;
        // Takes the server's ownership flag without going through setPurchased, so no
        // onQuestionPackBought fires here even when the pack turns out to be owned.
        purchased = details.qp.isOwned();
        // Without an offer o, the price from the constructor or from an earlier call stays in
        // place.
        if (details.qp.o != null) {
            price = details.qp.o.p;
        }
    }
}
