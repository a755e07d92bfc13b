/*
 * Models the game maps offered to a user, loaded from the server and bought through spendCoinz.
 * loadGameMaps replaces the held list on success and notifies a refresh; a failed load changes
 * nothing and notifies nobody. A successful purchase tells the purchase listeners, marks the map
 * as purchased, charges the user its price and reloads, and the reload in turn triggers a refresh.
 */
package com.fenlevex.android.domain.model.board;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicGameMaps extends AbstractModel<BasicGameMaps.BasicGameMapModelListener> {

	final User user;
	
	private final ServerConnection serverConnection;
	
	private final List<BasicGameMap> gameMaps = new ArrayList<BasicGameMap>();

	public BasicGameMaps(User user, ServerConnection serverConnection) {
		this.serverConnection = serverConnection;
		this.user = user;
	}

	/**
	 * Returns the live list, not a copy, so its contents change when the maps reload.
	 */
	public List<BasicGameMap> getGameMaps() {
		return gameMaps;
	}

	protected void updateGameMaps(List<BasicGameMap> gameMaps) {
		this.gameMaps.clear();
		this.gameMaps.addAll(gameMaps);

		notifyModelRefresh();
	}

	public void loadGameMaps() {
		serverConnection.getBasicGameMaps(new ResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// Assumes the server result is a list of maps; the cast is unchecked.
				@SuppressWarnings("unchecked")
				List<BasicGameMap> list = (List<BasicGameMap>) result;
				onMapsLoaded(list);
			}

			public void onMapsLoaded(List<BasicGameMap> response) {
				updateGameMaps(response);
			}

			@Override
			public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String errorType, Map params) {
			}
		});
	}
	
	public void purchaseGameMap(final BasicGameMap gameMap) {
		serverConnection.buyGameBoard(gameMap.id, new ResponseListener() {
			@Override
			public void onSuccess(Object result) {
				Void response = (Void) result;
				onPurchaseConfirmed(response);
			}

			public void onPurchaseConfirmed(Void response) {
				// Listeners are told before purchased is set and the coins are spent, so during
				// their callback the map still holds its earlier purchased value.
				notifyPurchaseSuccess(gameMap);
				gameMap.purchased = true;
				user.spendCoinz(gameMap.price);
				loadGameMaps();
			}

			@Override
			public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String errorType, Map params) {
				notifyPurchaseFailed(gameMap, errorCode);
			}
		});
	}
	
	protected void notifyPurchaseFailed(BasicGameMap gameMap, FenlevexErrorCode errorCode) {
		// A failed purchase reaches only these purchase callbacks; onModelRefresh is not called.
		for (BasicGameMapModelListener listener : getListeners()) {
			listener.onGameMapsPurchaseFailed(gameMap, errorCode);
		}
	}
	
	protected void notifyPurchaseSuccess(BasicGameMap gameMap) {
		for (BasicGameMapModelListener listener : getListeners()) {
			listener.onGameMapsPurchaseSuccess(gameMap);
		}
	}

	public static interface BasicGameMapModelListener extends ModelListener {

		void onGameMapsPurchaseFailed(BasicGameMap gameMap, FenlevexErrorCode errorCode);

		void onGameMapsPurchaseSuccess(BasicGameMap gameMap);
	}

}
