/*
 * Hosts one game's screen: it shows the board, the player's question tiles, the scores, the
 * question dialog and the tutorial bubble used in bot games. gameSetup delivers game state through
 * callbacks (onUpdatedGame, onNewGame, onQuestion, onQuestionAnswer, onQuestionsCombined), and
 * each one refreshes the views through updateUi and updateGameState. A turn runs from a tile
 * dropped on the board (placeTile), to the question dialog, to submitMove, to the answer result.
 * The answer in progress is kept in questionUserAnswer and saved to userDatabase after every
 * change, so a question can be resumed or replayed after an interruption. Tutorial progress is
 * kept in stateForUser and stored through clientStateHandler, and interstitials and a tile banner
 * are created and destroyed around turn ends.
 */
package com.fenlevex.android.activity.game;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.Category;
import com.evdevio.fenlevex.protocol.board.Cell;
import com.evdevio.fenlevex.protocol.board.CellType;
import com.fenlevex.android.AnimateUtils;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.BuyCoinzActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListenerAdapter;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.game.chat.ChatActivity_;
import com.fenlevex.android.activity.game.settings.ReportBadQuestionActivity_;
import com.fenlevex.android.activity.game.settings.SwapQuestionsView;
import com.fenlevex.android.activity.newgame.ChooseBoardActivity_;
import com.fenlevex.android.activity.newgame.ChooseQuestionPackActivity_;
import com.fenlevex.android.ads.MopubFenlevexAdsManager;
import com.fenlevex.android.ads.FenlevexAdView;
import com.fenlevex.android.ads.FenlevexInterstitial;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.GameSetup.GameDatabaseListener;
import com.fenlevex.android.domain.GameSetup.GameErrorHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.UserDatabase.QuestionUserAnsweredListener;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.board.BoardUtils;
import com.fenlevex.android.domain.model.board.Coordinate;
import com.fenlevex.android.domain.model.config.LocalClientState;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview.GameState;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.Question.QuestionSubtitle;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.question.QuestionCategory;
import com.fenlevex.android.domain.model.question.QuestionInformation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.question.QuestionUnresolvedMeta;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.user.Player;
import com.fenlevex.android.domain.model.user.SystemMessage;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.fb.FacebookHelper;
import com.fenlevex.android.server.ServerConfigDownloadService;
import com.fenlevex.android.view.BoardView;
import com.fenlevex.android.view.BoardView.BoardViewListener;
import com.fenlevex.android.view.DropTarget;
import com.fenlevex.android.view.GameBoardScoreBubble;
import com.fenlevex.android.view.Portrait;
import com.fenlevex.android.view.TransferLayer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.IntegerRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * GameActivity is the "container" for the game board, the question dialog
 * and the answer results, together with the tutorial bubbles shown in bot
 * games.
 */
@EActivity
public class GameActivity extends FenlevexActivity implements ImageZoom,
		QuestionDragDropHandler.QuestionDragDropListener,
		GameDatabaseListener, GameErrorHandler,
		QuestionUserAnsweredListener, BoardViewListener {

	// /////////////////////////////////
	// FIELDS
	// /////////////////////////////////

	@InstanceState
	PendingInvitation invitation;

	/**
	 * Game to open, handed to gameSetup in onCreate; if gameSetup still reports Long.MIN_VALUE
	 * when onStart refreshes, the activity finishes.
	 */
	@Extra
	long gameId;

	private static final String TAG = "GameActivity";

	/**
	 * Callback handed in by zoomImage and run by unzoomImage once the enlarged image is tapped
	 * away; stays null until the first zoom.
	 */
	private Runnable onClickZoomedImage;

	@ViewById
	StandardDialogHandler standardDialog;

	@Pref
    UserPref_ userPref;

	/**
	 * Current game snapshot, replaced by onUpdatedGame and updateUi; null until the first callback
	 * arrives, so some paths check for null while the turn and dialog paths assume it is set.
	 */
	Game game;

	/**
	 * Per-user tutorial and progress flags, loaded in initViews; every tutorial method that
	 * changes a flag then calls clientStateHandler.storeClientState so the change persists.
	 */
	LocalClientState stateForUser;

	@ViewById
	BoardView boardView;

	@ViewById
	QuestionDialogHandler questionsDialog;

	@ViewById
	TextBubbleView bubbleView;

	/**
	 * When false, the next transfer end that would hide the bubble only sets this back to true, so
	 * the bubble survives one drop; only the WELL_DONE_TANK message clears it.
	 */
	boolean hideTutorialOnTransferLayerEnd = true;

	@ViewById
	GameMenu gameMenu;

	@SystemService
	LayoutInflater inflater;

	@ViewById
	SwapQuestionsView swapView;

	@ViewById
	TransferLayer transferLayer;

	@ViewById
	View gameViews;

	@ViewById
	FrameLayout dimmer;

	@ViewById
	LinearLayout tilesView;

	@ViewById
	View tilesViewContainer;

	@ViewById
	Button shareOnFacebookTilesViewButton;

	@ViewById
	Portrait meImage;

	@ViewById
	LinearLayout opponentScore, myScore;

	@ViewById
	View opponentImageContainer, myImageContainer;

	@ViewById
	View menuSpinner;

	@ViewById
	RelativeLayout settingsMenu;

	@ViewById
	TextView myName;

	@ViewById
	TextView opponentName;

	@ViewById
	View rematchButton;

	@ColorRes
	int rematchButtonColor;

	@ColorRes
	int fbButtonColor;

	@ViewById
	Portrait opponentImage;

	@ViewById
	GameBoardScoreBubble myScoreBouble;

	@ViewById
	GameBoardScoreBubble opponentScoreBouble;

	@ColorRes
	int blueBoubleColor;

	@ColorRes
	int greenBoubleColor;

	@ViewById
	TextView menuItemResign;

	@ViewById
	View openMenu;

	@ViewById
	ImageView zoomedImage;

	@Bean
	GameSetup gameSetup;

	@Bean
	UserDatabase userDatabase;

	@Bean
	ServerConfigDownloadService serverConfigService;

	@Bean
	MopubFenlevexAdsManager adManager;

	@Bean
	ClientStateHandler clientStateHandler;

	@Bean
	FacebookHelper facebookHelper;

	@ViewById
	LinearLayout gameFinishedButtons;

	private FenlevexAdView tilesBanner;

	private FenlevexInterstitial interstitial;

	private FenlevexInterstitial sponsoredInterstitial;

	/**
	 * One-shot flag set by the bot messages; the first tile lift or board interaction afterwards
	 * hides the bubble and clears the flag.
	 */
	private boolean hideTutorialOnTileLift = false;

	/**
	 * Tiles last rendered by updateTilesView; onSwapTiles does nothing while this is still null.
	 */
	private List<QuestionTile> currentQuestionTiles;

	/**
	 * True while the sponsored interstitial is on screen; onQuestionAnswer ignores answers until
	 * that ad's dismiss listener clears it.
	 */
	boolean sponseredInterstitialBeeingShown = false;

	/**
	 * Answer held back while the sponsored ad plays or while no game is loaded; onGetGame feeds it
	 * back through onQuestionAnswer, and applying an answer clears it.
	 */
	private QuestionAnswer questionAnswerToCallOnGameRefresh;

	/**
	 * Set while an end-turn request is in flight so that onQuestionDropped refuses new drops;
	 * every onUpdatedGame and onNewGame resets it.
	 */
	private boolean endingTurn;

	@IntegerRes
	int shortAnimationDuration;

	/**
	 * Local record of the answer in progress. It starts with Long.MIN_VALUE as its game id, so it
	 * belongs to no game until one of the callbacks replaces it. Each change is saved through
	 * updateQuestionUserAnswer.
	 */
	QuestionUserAnswer questionUserAnswer = new QuestionUserAnswer(Long.MIN_VALUE);

	/**
	 * Set when the no-more-turns dialog opens and cleared when it is dismissed; while it is set
	 * and the dialog is visible, back presses and updateUi treat that dialog as still pending.
	 */
	boolean turnJustEnded = false;
	/**
	 * Set once a resign is confirmed; while set, onUpdatedGame does not refresh the UI of a game
	 * that is already displayed. showGameFinishedDialog clears it.
	 */
	boolean justResigned = false;

	/**
	 * Last answer result of this turn. Its lifelineCount serves as the player's score in dialogs
	 * and posts, and an answerTime of 0 makes updateGameState end the turn; ending the turn sets
	 * it back to null.
	 */
	QuestionAnswer answer;

	@ViewById
	LinearLayout menuButtonContainer;

	/**
	 * True while an answer made before a sync is being replayed; onQuestionAnswered then resubmits
	 * the stored answer index instead of the tapped one. resetQuestionResolving clears it.
	 */
	boolean resolvingQuestion = false;

	@SystemService
	NotificationManager notificationManager;

	/**
	 * Set when a lifeline could not be paid for; the next updateGameState during the player's turn
	 * shows the out-of-coinz dialog once and clears it.
	 */
	boolean showOutOfCoinzDialog = false;
	
	/**
	 * Id of the game for which the lifeline dialog was shown, so it is not repeated; 0 is written
	 * whenever a question opens, a turn ends or the activity is destroyed.
	 */
	long lifelineDialogHasbeenShownForGameWithId;

	/**
	 * Running zoom animation; zoomImage cancels it before building the next one.
	 */
	private Animation animation = new AnimationSet(true);

	/**
	 * Flag to indicate that views have been measured
	 */
	boolean tilesViewContainerHasBeenMeasured = false;

	/**
	 * Set when a tile is placed on a FREE_COINZ cell. While set, updateUi keeps the spinner and
	 * updateGameState shows pending system messages. It is cleared when a message is dismissed or
	 * when the answer verdict is not "C".
	 */
	boolean showSystemMessageIfCoinzCell = false;

	/**
	 * These three fields are filled by onQuestionDropped only for multiplier cells and read by
	 * showTutorialAfterAnswer to pick a multiplier message.
	 */
	private boolean tileOfCorrectColorAvailable = false;

	/**
	 * Multiplier of the cell the last tile was dropped on, or 0 when it was not a multiplier cell
	 * or the tile category was ANY.
	 */
	private int currentMultiplier = 0;

	/**
	 * Whether the dropped tile's category matches the multiplier cell's category.
	 */
	private boolean correctCategoryPutOnMultiplier = false;

	// /////////////////////////////////
	// LIFECYCLE
	// /////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The game id must reach gameSetup here, because forceUpdateGameState in onStart reads it
		// back through getGameId.
		gameSetup.setGameId(gameId);
		// Registered once per creation and removed in onDestroy; the timeout callbacks
		// (doMoveTimeout and the others) arrive through it.
		gameSetup.addGameErrorHandler(this);
	}

	@Override
	protected void onStart() {
		// Runs on each return to the screen, so state changed elsewhere, such as a move made in
		// chat or a purchase, is picked up again.
		super.onStart();

		/* force refresh of game state */
		forceUpdateGameState();
	}

	/**
	 * Registers for game and answer callbacks and then resets the game state in gameSetup; onStop
	 * undoes both registrations. If no game id is set, finish() is called, but the coinz view
	 * below is still updated.
	 */
	private void forceUpdateGameState() {

		/* replace any shown spinner with the loading spinner */
		if (serverConnection.isOnline()) {
			// The old spinner is hidden first so that the loading text replaces any earlier text;
			// offline, no spinner is shown at all.
			standardDialog.hideSpinner();
			standardDialog.showSpinner(getString(R.string.loading_game));
		}

		gameSetup.addGameListener(this);
		gameSetup.resetGameState();
		userDatabase.setQuestionAnsweredListener(this);

		// Long.MIN_VALUE is the "no game" marker used in this class (see questionUserAnswer).
		if (gameSetup.getGameId() == Long.MIN_VALUE) {
			finish();
		}

		/* update the coinz view */
		gameMenu.showCoinzView(this, userDatabase.getUser());
	}

	@Override
	protected void onStop() {
		// Undoes what forceUpdateGameState set up; the arrow animation that setBoard enables is
		// stopped as well.
		super.onStop();

		/* stop the arrow animation */
		boardView.setArrowAnimationEnabled(false);

		gameSetup.removeGameListener(this);
		userDatabase.clearQuestionAnsweredListener();
	}

	/**
	 * Called from updateUi on each refresh. The end-turn interstitial is created only once, and
	 * only when ads are allowed and it is the player's turn in a running game. On later calls the
	 * existing ad only retries a failed load.
	 */
	void initInterstitial(String questionPackId) {

		/*
		 * initialize the interstitial if not already done or if shoud have been
		 * initialized
		 */
		if (interstitial == null
				&& userDatabase.shouldShowAd(AdType.INTERSTITIAL)
				&& game != null && game.status == GameState.S
				&& game.myTurn) {
			// The question pack id goes to createInterstitial along with the ad unit id.
			interstitial = adManager.createInterstitial(app.getInterstitialAdUnitId(),
					questionPackId);
			interstitial.load();

			interstitial.addListener(new FenlevexInterstitial.Listener() {

				/**
				 * After a fullscreen ad closes, offer ad removal, unless the server config puts this
				 * user among those who are offered it before the ad.
				 */
				@Override
				public void onDismissFullscreen() {
					if (!serverConfigService.getConfig().showAdLast) {
						promptUpgradeToRemoveAds();
					}

					// Dropping the reference after display lets the next initInterstitial call
					// build a fresh ad through its null check.
					destroyInterstitial(false);
				}

				@Override
				public void onLoad(boolean successful) {

					/*
					 * destroy the add when the user should no longer display ads
					 */
					if (successful && !userDatabase.shouldShowAd(AdType.INTERSTITIAL)) {
						// Covers a user who lost ad eligibility, for example through a purchase,
						// while the ad was loading.
						destroyInterstitial(false);
					}
				}
			});
		} else if (interstitial != null) {
			interstitial.retryIfFailed();
		}
	}

	/**
	 * Builds a sponsored interstitial tied to one question; it is called when a sponsored question
	 * arrives (onQuestion) or is shown (onQuestionShown). The field is replaced on each call.
	 */
	void initSponsoredInterstitial(String questionId) {

		/*
		 * initialize the interstitial if not already done or if shoud have been
		 * initialized
		 */
		if (userDatabase.shouldShowAd(AdType.QUIZVERTIZING_AD)) {

			// The extra string sent with the ad request has the form "questionID:" plus the id, so
			// "42" becomes "questionID:42".
			sponsoredInterstitial = adManager.createInterstitial(app.getSponsoredAdUnitId(),
					"questionID:" + questionId);

			sponsoredInterstitial.addListener(new FenlevexInterstitial.Listener() {

				@Override
				public void onDismissFullscreen() {
					// The flag is cleared before gameSetup is told, so the answer held in
					// questionAnswerToCallOnGameRefresh is not blocked when onGetGame replays it.
					sponseredInterstitialBeeingShown = false;
					destroyInterstitial(true);
					gameSetup.onAdClosed();
				}

				@Override
				public void onLoad(boolean successful) {

					/* destroy when should no longer display */
					if (successful && !userDatabase.shouldShowAd(AdType.QUIZVERTIZING_AD)) {
						// Same eligibility check as the end-turn ad, applied to the sponsored ad.
						destroyInterstitial(true);
					}
				}
			});

			sponsoredInterstitial.load();
		}
	}

	@Override
	public void onNetworkFailure() {
	}

	// ///////////////////////////////
	// INTERSTITIALS
	// ///////////////////////////////

	private void showAdOrUpgradeNoRemoveAd() {

		/* only show addaptive dialogs if user has not bought premium upgrade */
		if (userDatabase.isPremiumUser() || !userDatabase.isAdsAllowed()) {
			// Premium users and users whose ads are off get neither the ad nor the upgrade prompt.
			return;
		}

		/* check the server config for the upgrade prompt flag */
		if (serverConfigService.getConfig().showAdLast) {

			// When showAdLast is set, the upgrade prompt comes first and removeAdsResult shows the
			// interstitial only if the user declines. Otherwise the interstitial comes first and
			// its dismiss listener shows the prompt afterwards.
			promptUpgradeToRemoveAds();

		} else if (interstitial != null) {
			analytics.trackAdView(false);

			// Reached only after the null check above; removeAdsResult checks for null in the same
			// way before calling this.
			showEndTurnInterstitial();
		}
	}

	private void showEndTurnInterstitial() {

		interstitial.show();
	}

	private void showSponseredInterstitial() {

		// The same premium and ads-allowed gate as the end-turn interstitial.
		if (userDatabase.isPremiumUser() || !userDatabase.isAdsAllowed()) {
			return;
		}

		if (sponsoredInterstitial != null) {
			analytics.trackAdView(false);

			// Shown from onQuestionAnswer only when isReady() was true.
			sponsoredInterstitial.show();
		}
	}

	final void promptUpgradeToRemoveAds() {

		// Request code 596 is the one that removeAdsResult listens for.
		UpgradeRemoveAdsPromptActivity_.intent(this).startForResult(596);
	}

	// ///////////////////////////////
	// CALLBACKS FROM SERVICE CONTROL
	// ///////////////////////////////

	@Override
	@UiThread
	public void doMoveTimeout() {
		// A move request timed out: the question is hidden and the game is fetched again, with
		// gameSetup as the receiver.
		questionsDialog.hide();
		standardDialog.hideSpinner();
		standardDialog.showSpinner(getString(R.string.syncing_game));

		if (game != null) {
			serverConnection.getGame(game.id, gameSetup, null);
		}
	}

	@Override
	@UiThread
	public void doGetGameTimeout() {
		questionsDialog.hide();
		standardDialog.hideSpinner();
		// The game could not be loaded; the only way out of this dialog closes the screen.
		standardDialog.showOKDialog(getString(R.string.game_error_message),
				new NoChoiceDialogListener() {

					@Override
					public void onClick() {
						finish();
					}
				});
	}

	@Override
	@UiThread
	public void doAnswerTimeout() {
		// An answer timeout is handled exactly like a get-game timeout.
		doGetGameTimeout();
	}

	// ///////////////////////////////
	// UI CALLBACKS FROM MENU
	// ///////////////////////////////

	@Click
	public void onTipsAndTricks() {

		// Closes the menu before leaving; on return, handleOnActivityResult refreshes the game.
		settingsMenu.setVisibility(View.GONE);
		TipsAndTricksActivity_.intent(this).startForResult(0);

	}

	// ///////////////////////////////
	// CALLBACKS FROM DATABASE
	// ///////////////////////////////

	/**
	 * Determine what is the most sane display state to show. Here is where we
	 * handle implicit state which can not be transmitted, and might get out of
	 * sync.
	 */
	@UiThread
	void updateGameState() {

		/*
		 * Stop update if activity is finishing - this could happen if we get an
		 * update
		 */
		if (isFinishing()) {
			// Callbacks run later on the UI thread and may arrive after finish().
			return;
		}

		// Re-enables the menu items that showQuestionDialog disabled while a question was open.
		gameMenu.enableEndTurn(true);
		gameMenu.enableChat(true);
		gameMenu.enableMenu(true);

		// Runs first so that questionUserAnswer matches the current move before the branches below
		// test it. The branches run in order and only the first that matches acts: replay an
		// unsynced answer, resume an unshown question, finish the game, end the turn
		// automatically, or show messages.
		initiateUndisplayedQuestion();

		/* This is the dropped question */
		if (gameSetup.getUnresolvedMeta() != null
				&& gameSetup.getUnresolvedMeta().getUserAnswer().gameId == game.id) {

			// A stored answer for this game that was never resolved is replayed. resolvingQuestion
			// makes the dialog resubmit the stored answer index.
			Log.d(TAG, "Syncing answered question........");

			resolvingQuestion = true;

			onQuestionAnswerSync(gameSetup.getUnresolvedMeta());

			/* We have an undisplayed question */
		} else if (game.move != null && game.move.question != null
				&& !questionUserAnswer.answered && gameSetup.hasQuestion()) {

			// The move holds a question that has not been answered locally, so the stored record
			// is loaded and the question is reopened.
			Log.d(TAG, "Checking unprocessed question........");

			standardDialog.hideSpinner();

			getUnprocessedQuestionForGame();

			/* If game is finished then finish the game */
		} else if (game.status != GameState.S) {

			// Any status other than S is treated as a finished game here.
			Log.d(TAG, "Finishing game........");

			gameMenu.gameFinished();
			showGameFinishedDialog(game);

			/* Automatically end the turn */
		} else if ((game.myTurn && (noAvailableQuestions() || (game.movesLeft == 0)))
				|| (answer != null && answer.answerTime == 0)) {

			// The turn ends without asking when it is the player's turn and noAvailableQuestions()
			// is true or movesLeft is 0, or when the last answer has answerTime 0. Example: an
			// answer with answerTime 0 ends the turn and then shows the no-more-turns dialog.
			Log.d(TAG, "Ending turn........");

			// Marks the end-turn request as in flight, so tile drops are refused until the next
			// game update clears it.
			endingTurn = true;
			gameSetup.endTurn();
			menuSpinner.setVisibility(View.VISIBLE);
			gameMenu.turnEnded();

			if (game.status == GameState.S) {
				showNoMoreTurnsLeftDialog();
			}

			// Cleared so that the same answer with answerTime 0 does not end the turn a second
			// time on the next update.
			answer = null;

		} else if (game.myTurn) {
			// It is still the player's turn with moves left, so only the pending coinz and
			// system-message dialogs may appear.
			maybeShowOutOfCoinzDialog();

			if (showSystemMessageIfCoinzCell) {
				showMessages();
			}

		} else {

			/* Show saved messages to the user */
			showMessages();
		}
	}

	/**
	 * Show messages to the user
	 */
	final void showMessages() {
		// Shows one message at a time. Each OK deletes that message on the server and calls this
		// again, so the chain stops when nextSystemMessage returns null.
		final SystemMessage message = userDatabase.getUser().nextSystemMessage();
		if (message != null) {

			standardDialog.showOKDialog(message.title, message.body, new NoChoiceDialogListener() {

				@Override
				public void onClick() {
					serverConnection.deleteMessage(message.id, null);
					showMessages();

					// Clearing the flag lets updateUi hide the spinner again on its next pass.
					showSystemMessageIfCoinzCell = false;
				}
			});
		}
	}

	/**
	 * The counter defaults to -2 and only counts up while negative, so it runs -2, -1, 0 and then
	 * stays at 0, where the games list asks for a rating (rateAppLastTime: 0 asks, 1 answered,
	 * later values the time the question was put off).
	 */
	private void incrementGamesPlayedBeforeRating() {
		
		// Example: the first finished game reads the default -2 and stores -1, the second stores
		// 0, and the third sees 0 and leaves it unchanged.
		long a = userPref.rateAppLastTime().getOr(-2L);
		
		if (a < 0L) {
			
			userPref.rateAppLastTime().put(a + 1L);
			
		}
	}

	/**
	 * If we have a current question, move it to display.
	 */
	void getUnprocessedQuestionForGame() {

		// The stored answer record for this game is loaded asynchronously; everything below runs
		// in the callback.
		userDatabase.loadCurrentGame(game.id,
				new UserDatabase.UnresolvedMetaLoadedListener() {

					@Override
					public void onUnresolvedMetaLoaded(QuestionUserAnswer answer) {

						// Nothing stored, or no move left to answer.
						if ((answer == null) || (game.move == null)) {
							return;

						} else if ((questionUserAnswer == null)
								|| questionUserAnswer.gameId != game.id) {
							// The loaded record is adopted only when the record held here belongs
							// to a different game; a record already held for this game is kept.
							questionUserAnswer = answer;
						}

						/* If the question has not been processed and id math then show the user the question */
						if (!userDatabase.isQuestionProcessed(
								answer.questionId, game.id)) {

							// Resumes only when the stored record points at the question of the
							// current move; a stale record for an older question is ignored.
							if (game.move == null || game.move.question == null
									|| answer.questionId != game.move.question.id) {
								return;
							}

							resumeGame();
						}
					}
				});
	}

	/**
	 * Update the local question used to populate the local database
	 */
	final void updateQuestionUserAnswer() {
		// Every change to questionUserAnswer goes through here, so the database copy stays in step
		// for resuming.
		userDatabase.saveAnswer(questionUserAnswer);
	}

	@UiThread
	public void resumeGame() {

		/* if the game is displayed then set time stamp of move */
		if (game.isDisplayed) {
			// A question already displayed keeps its original start time from the stored game, so
			// the timer continues instead of restarting. A fresh question starts now, on the
			// animation clock that submitMove also uses. Both cases save the record.
			game.qts = userDatabase.getCurrentGame().qts;
			questionUserAnswer.timestamp = game.qts;

			updateQuestionUserAnswer();
		} else {
			/* the game was fresh */
			questionUserAnswer.timestamp = AnimationUtils
					.currentAnimationTimeMillis();

			updateQuestionUserAnswer();
		}

		// There is no question to reopen without a move.
		if (game.move != null) {
			onUnansweredQuestion(game.move.question);
		}
	}

	/**
	 * Check if game's unanswered question needs to be stored again. Logic:
	 * there's an active move with a question, and either the stored answer has
	 * no question or the same one while it is not processed yet, OR the game
	 * is not displayed.
	 */
	void initiateUndisplayedQuestion() {

		/* Determine if the current user answer should be changed or not */
		boolean changeqUserAnswer = game.move != null
				&& game.move.question != null
				&& (((questionUserAnswer.questionId == Long.MIN_VALUE || questionUserAnswer.questionId == game.move.question.id) && !userDatabase
				.isQuestionProcessed(game.move.question.id,
						game.id)) || !game.isDisplayed);

		// Example: the move asks question 7 and the record still holds Long.MIN_VALUE, with
		// question 7 not yet processed; the record is then rebuilt for question 7. It is also
		// rebuilt whenever the game is not yet displayed.
		if (changeqUserAnswer) {

			// A new record rather than an edit, so the answer index, time and flags from an
			// earlier question do not carry over.
			questionUserAnswer = new QuestionUserAnswer(game.id);
			questionUserAnswer.questionId = game.move.question.id;

			updateQuestionUserAnswer();
		}
	}

	@Override
	@UiThread
	public void onUpdatedGame(Game game, final QuestionUserAnswer questionUserAnswer) {

		// A late callback after finish() is ignored.
		if (isFinishing()) {
			return;
		}

		if (game == null) {
			return;
		}

		// gameSetup's copy of the answer record replaces the local one before the game is
		// compared.
		this.questionUserAnswer = questionUserAnswer;

		boolean fromPlayTurn;

		// Kept to compare whose turn it was before and after this update.
		final Game oldGame = this.game;

		// if the old game was mine and the new game is mine then fromplayTurn
		// must be false
		if (oldGame != null && oldGame.myTurn && game.myTurn) {
			// fromPlayTurn is false only when the turn stayed with the player; a first load, a
			// turn change or an opponent's turn all count as coming from a play and later hide the
			// spinner in updateUi.
			fromPlayTurn = false;
		} else {
			fromPlayTurn = true;
		}

		if (game != null) {
			this.game = game;
			// Bot games enable the tutorial bubbles in the question dialog.
			if (this.game.opponent.bot) {
				questionsDialog.setTutorialsOn();
			}
		}

		// Any game update ends a pending end-turn request.
		endingTurn = false;

		/* we got a new move from the opponent */
		if (oldGame != null && !oldGame.myTurn && game.myTurn) {
			// The opponent has just moved: a notice is shown, and dismissing it may lead on to the
			// lifeline dialog. fromPlayTurn is then forced to false, so this path does not hide
			// the spinner.
			standardDialog.showOKDialog(
					getString(R.string.you_received_a_move),
					new NoChoiceDialogListener() {

						@Override
						public void onClick() {
							maybeShowLifelinesDialog();
						}
					});
			updateGameState();
			fromPlayTurn = false;
		}

		/* Show game result if game is finished */
		if (game != null && game.status != GameState.S) {

			// A finished game gets the result dialog and the finished buttons, and the UI is
			// refreshed without hiding the spinner.
			showGameFinishedDialog(game);
			showGameFinishedButtons(game.id);
			updateUi(game, false);

			/* Update game if not displayed finished yet */
		} else if (!game.isDisplayed) {

			// The game has not been shown yet, so the display state is worked out in full as well.
			updateUi(game, fromPlayTurn);
			updateGameState();

		} else if (!justResigned) {

			// Right after a resign, the displayed game is left as it is until the finished state
			// arrives.
			updateUi(game, fromPlayTurn);
		}
	}

	/**
	 * Show the buttons used once the game is finished
	 *
	 * @param gameId
	 */
	private void showGameFinishedButtons(final long gameId) {

		// The "Facebook" label is added to the string in code rather than taken from a resource.
		shareOnFacebookTilesViewButton.setText(getString(R.string.share_on)
				+ " Facebook");

		gameFinishedButtons.setVisibility(View.VISIBLE);

		// hide the rematch button for an already rematched game or a bot game
		if (userPref.rematchedGameId().get() == gameId || game.opponent.bot) {
			// The game id stored in rematchedGameId has already had its rematch, and bot games
			// never offer one.
			rematchButton.setVisibility(View.GONE);
		}

		// The tiles give way to the buttons, and the board is switched into its finished mode.
		tilesViewContainer.setVisibility(View.GONE);

		boardView.setFinished(true);
	}

	@Override
	@UiThread
	public void onNewGame(Game game) {
		// we've got at least some fresh game here
		if (gameSetup.getUnresolvedMeta() != null) {
			questionUserAnswer = gameSetup.getUnresolvedMeta()
					.getUserAnswer();
		}

		// A fresh record for the new game replaces any earlier one before it is saved.
		questionUserAnswer = new QuestionUserAnswer(game.id);
		updateQuestionUserAnswer();

		endingTurn = false;

		// The game is drawn first, then the display state is worked out; the result dialog or the
		// lifeline dialog follows.
		updateUi(game, true);
		updateGameState();

		if (game != null && game.status != GameState.S) {

			showGameFinishedDialog(game);
		} else {
			maybeShowLifelinesDialog();
		}
	}

	@UiThread
	@Override
	public void onQuestion(QuestionInformation info) {

		/* hide the tutorial bubble */
		hideTutorial();

		// Filters the tiles to those that are still valid and opens the dialog with the real
		// question.
		updateQuestionInformation(info);

		// Sponsored questions get a sponsored interstitial keyed by the question id.
		if (info.question.subtitleCategory == QuestionSubtitle.SPONSORED_QUESTION) {
			initSponsoredInterstitial("" + info.question.id);
		}
	}

	public void onQuestionAnswerSync(QuestionUnresolvedMeta meta) {

		// The server has no result for the stored answer, so the question is marked processed and
		// the state is worked out again.
		if (meta.getAnswer().result == null) {

			resetQuestionResolving();

		} else {
			standardDialog.hideSpinner();

			// If the move still exists, the dialog replays the question with the stored answer
			// index and time, and resubmits on confirmation. Without a move, the result is shown
			// straight away.
			final boolean fromPlayTurn = game.move != null;

			questionsDialog
					.showQuestionDialogSync(meta.getQuestion(), meta.getUserAnswer().answerIndex,
							meta.getUserAnswer().timeToAnswer, fromPlayTurn, this);

			if (!fromPlayTurn) {
				questionsDialog.setAnswerResult(meta.getAnswer());
			}
		}
	}

	@Override
	@UiThread
	public void onQuestionAnswer(QuestionAnswer answer) {

		// Answers are ignored while the sponsored ad covers the screen; the dismiss path brings
		// the held answer back.
		if (sponseredInterstitialBeeingShown) {
			return;
		}

		/* if interstitial is ready the show it */
		if (sponsoredInterstitial != null && sponsoredInterstitial.isReady()) {
			// The answer is held, shown after the ad, and replayed through onGetGame.
			sponseredInterstitialBeeingShown = true;
			questionAnswerToCallOnGameRefresh = answer;
			showSponseredInterstitial();

		} else if (game == null) {
			/* as last resource refresh the game */
			if (questionAnswerToCallOnGameRefresh == null) {
				// Without a game and without an answer already held, the answer is dropped;
				// otherwise it is held and the game is reloaded.
				return;
			}

			questionAnswerToCallOnGameRefresh = answer;
			gameSetup.refreshGame();

		} else {
			this.answer = answer;
			questionAnswerToCallOnGameRefresh = null;
			this.answer = answer;

			// Marking the question answered and processed keeps initiateUndisplayedQuestion and
			// getUnprocessedQuestionForGame from reopening it.
			questionUserAnswer.answered = true;
			updateQuestionUserAnswer();

			// remember this question as answered so we don't read in again
			userDatabase.markQuestionProcessed(
					questionUserAnswer.questionId, game.id);

			// The answer carries the updated board, which is drawn straight away.
			game.board = answer.board;
			setBoard(game.board, game.amICreator);

			gameMenu.updateAnswer(game, answer, userDatabase.getUser());

			setTurn();
			// The score bubble shows the answer's lifelineCount as the player's level.
			game.player.level = answer.lifelineCount;
			updateScores();

			// A correct answer ("C") on a coinz cell refreshes the user so the coinz balance
			// updates; any other outcome drops the pending coinz message.
			if (showSystemMessageIfCoinzCell
					&& answer.result.verdict.equals("C")) {

				userDatabase.getUser().refresh();

			} else {
				showSystemMessageIfCoinzCell = false;
			}

			game.status = answer.gameState;
			// Example: the third answered question raises the count to 3, which passes the check
			// below and marks the drag tutorial done.
			stateForUser.answeredQuestionCount++;

			updateQuestionDialog(answer);

			if (stateForUser.answeredQuestionCount > 2) {
				stateForUser.dragTutorialDone = true;
			}

			stateForUser.questionAnswered = true;

			stateForUser.movePlayed = true;

			/* store the state for this user */
			clientStateHandler.storeClientState();

			showTutorialAfterAnswer(answer);
		}
	}

	/**
	 * Show a tutorial after user has answered a question
	 *
	 * @param answer
	 */
	private void showTutorialAfterAnswer(QuestionAnswer answer) {

		// The first branch that matches shows its tutorial, and later branches are skipped.
		// Example: a correct answer before the score tutorial was shown gives SCORE, or nothing at
		// all when answerTime is 0, since the later branches are then not tried.
		if (answer.result.verdict.equals("C")
				&& !stateForUser.scoreTutorialShown) {
			if (answer.answerTime > 0) {
				showTutorial(Tutorial.SCORE, null);
			}

		} else if (!stateForUser.dragTutorialDone) {

			showTutorial(Tutorial.DRAG, null);

		} else if (!stateForUser.actionsLeftTutorialShown
				&& answer.answerTime <= 2
				&& answer.answerTime > 0) {

			showTutorial(Tutorial.ACTIONS_LEFT, null);

		} else if (answer.answerTime > 0
				&& currentMultiplier > 1
				&& correctCategoryPutOnMultiplier
				&& answer.result.verdict.equals("C")) {

			showTutorial(Tutorial.ANNA_SPEAKING, BotMessage.WELL_DONE_MULTIPLIER_CORRECT);

		} else if (tileOfCorrectColorAvailable
				&& answer.answerTime > 0
				&& currentMultiplier > 1
				&& !correctCategoryPutOnMultiplier
				&& !stateForUser.multiplierExplained) {

			showTutorial(Tutorial.ANNA_SPEAKING,
					BotMessage.EXPLAIN_MULTIPLIER);

		} else if (answer.answerTime > 3
				&& !stateForUser.tankExplained
				&& stateForUser.answeredQuestionCount > 20
				&& stateForUser.multiplierUsedCorrectly) {
			showTutorial(Tutorial.ANNA_SPEAKING, BotMessage.EXPLAIN_TANK);
		}
	}

	/**
	 * Show a tutorial for a given identifier
	 *
	 * @param t
	 * @param m
	 */
	final void showTutorial(Tutorial t, BotMessage m) {

		// Tutorials appear only against a bot opponent; for any other game every Tutorial value
		// does nothing.
		if (game != null && game.opponent.bot) {
			questionsDialog.bringToFront();

			if (t == Tutorial.ACTIONS_LEFT) {
				showTutorialActionsLeft();
			} else if (t == Tutorial.ANNA_SPEAKING) {
				showTutorialAnnaSpeaking(m);
			} else if (t == Tutorial.BACK) {
				showTutorialTapBack();
			} else if (t == Tutorial.BAD_QUESTIONS) {
				showTutorialBadQuestion();
			} else if (t == Tutorial.DRAG) {
				showTutorialDragQuestion();
			} else if (t == Tutorial.DROP) {
				showTutorialDropQuestion();
			} else if (t == Tutorial.GOAL) {
				showTutorialGoal();
			} else if (t == Tutorial.SCORE) {
				showTutorialScore();
			}
		}
	}

	@UiThread
	public void updateQuestionDialog(QuestionAnswer answer) {

		// Shows the verdict inside the question dialog.
		questionsDialog.setAnswerResult(answer);
	}

	@UiThread
	@Override
	public void onQuestionsCombined(Player self) {
		// Ends the spinner started in onQuestionCombined; the merged tiles and level come from the
		// server's player object.
		standardDialog.hideSpinner();
		game.player.questions = self.questions;
		game.player.level = self.level;
		updateScores();
		updateTilesView(self.questions);
		// With the new tile set the turn may now end automatically.
		updateGameState();
	}

	// //////////////////////////////
	// UI METHODS
	// //////////////////////////////

	@UiThread
	void setBoard(Board b, boolean amCreator) {
		// The arrow animation is re-enabled on every board update; onStop turns it off.
		boardView.setBoard(b, amCreator);
		boardView.setArrowAnimationEnabled(true);
	}

	@AfterViews
	public void initViews() {

		/*
		 * Stop update if activity is finishing - this could happen if we get an
		 * update
		 */
		if (isFinishing()) {
			return;
		}

		/* Get state for user */
		stateForUser = clientStateHandler.getStateForUser();

		questionsDialog.setTextBubbleView(bubbleView);
		questionsDialog.setQuestionDialogListener(new QuestionDialogHandler.QuestionDialogListener() {

			@Override
			public void onQuestionAnswered(int answerIndex, int answerTimeMs) {
				analytics.setCurrentScreen("QuestionAnswered");

				// On a normal answer, the elapsed time sent is measured on the animation clock
				// from the stored start timestamp. The dialog's answerTimeMs is only saved
				// locally. Example: a timestamp of 10000 and a clock at 17500 send 7500 ms. A
				// timestamp of 0 falls back to game.qts.
				if (!resolvingQuestion) {
					questionUserAnswer.answerIndex = answerIndex;
					questionUserAnswer.timeToAnswer = answerTimeMs;
					updateQuestionUserAnswer();
					if (questionUserAnswer.timestamp == 0) {
						questionUserAnswer.timestamp = game.qts;
					}
					gameSetup.submitMove(answerIndex,
							(int) (AnimationUtils.currentAnimationTimeMillis() - questionUserAnswer.timestamp)
							);
				} else {
					// While resolving, reuse the answer index already stored in the turn state.
					gameSetup.submitMove(gameSetup.getUnresolvedMeta().getUserAnswer().answerIndex,
							answerTimeMs
							);
				}
			}

			@Override
			public void setStartTime(long time) {
				// The start time is saved both on the game and on the answer record, so resumeGame
				// can keep the original timer.
				game.qts = time;
				userDatabase.saveGame(game);

				questionUserAnswer.timestamp = time;
				updateQuestionUserAnswer();
			}

			@Override
			public void onQuestionShown() {
				if (game != null) {
					// Marking the question shown and the game displayed lets resumeGame reuse the
					// saved start time later.
					questionUserAnswer.shown = true;
					updateQuestionUserAnswer();

					game.isDisplayed = true;
					userDatabase.saveGame(game);

					analytics.setCurrentScreen("QuestionDialog");
				}
			}

			@Override
			public void onLifelineUsed(Lifeline item, int exchangeRate) {
				analytics.setCurrentScreen("UsedLifeline");
				// The item and its exchange rate are passed on to gameSetup.
				gameSetup.useLifeline(item, exchangeRate);
			}

			@Override
			public void onLifeLineNotUsed() {
				// Picked up by maybeShowOutOfCoinzDialog on the next updateGameState.
				showOutOfCoinzDialog = true;
			}

			@Override
			public void onDialogCancel() {
				// Cancelling or resolving the dialog both mark the question processed and work out
				// the state again.
				resetQuestionResolving();
			}

			@Override
			public void onVisibilityChanged(boolean visible) {
			}

			public void onAnswerResolved() {
				resetQuestionResolving();
			}

			public void onQuestionResumed() {
				resumeGame();
			}

			public void onExitQuestionDialog() {
				// Leaving the dialog moves the board view back to the worm head.
				boardView.animateToWormHead();
			}

			public void onQuestionShown(Question q) {

				if (q != null) {
					// The sponsored interstitial is prepared when the question shows, keyed by its
					// id.
					initSponsoredInterstitial("" + q.id);
				}
			}
		});

		// Board touches report to onInteractionStart and onInteractionEnd, and taps to the
		// non-double-tap methods, below.
		boardView.setListener(this);

		transferLayer.setTransferListener(new TransferLayer.TransferListener() {

			@Override
			public void onTransferStart() {
				// Lifting a tile fades the score areas and may dismiss a one-shot bubble.
				onTileLifted();

				if (game.myTurn && !stateForUser.tutorialsDismissed) {
					showTutorial(Tutorial.DROP, null);
				}
			}

			@Override
			public void onTransferEnd(boolean succeded, DropTarget target) {
				onTileBackToStash();

				// A failed drop, or a drop onto another tile (which is a QuestionDragDropHandler
				// and combines the two), counts as the tile coming back: the drag tutorial is
				// shown again, or the bubble is hidden.
				if (!succeded || target instanceof QuestionDragDropHandler) {
					if (game.myTurn && !stateForUser.tutorialsDismissed) {
						showTutorial(Tutorial.DRAG, null);
					} else {
						if (hideTutorialOnTransferLayerEnd) {
							hideTutorial();
						} else {
							// Skip the first hide; a later transfer end hides the tutorial.
							hideTutorialOnTransferLayerEnd = true;
						}
					}
				}
			}
		});

		// Tapping the dimmed backdrop closes the swap panel.
		dimmer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swapView.setVisibility(View.INVISIBLE);
				dimmer.setVisibility(View.INVISIBLE);
			}
		});

		swapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Consuming DOWN and UP keeps touches from reaching the views under the swap
				// panel; UP is turned into a click.
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					swapView.performClick();
					return true;
				} else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					return true;
				} else {
					return false;
				}
			}
		});

		// show the bubble view for the first time and only if the user has not gone through the
		// tutorial before
		boolean showBubbleForTheFirstTime = !stateForUser.questionAnswered;

		// show the bubble view
		if (!stateForUser.dragTutorialDone && showBubbleForTheFirstTime) {

			// show the tutorial once the tiles view has been laid out
			tilesViewContainer.getViewTreeObserver()
					.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(this));
		}
	}

	@UiThread
	void updateQuestionInformation(QuestionInformation info) {

		// A new record for the incoming question, saved before the tiles are filtered.
		questionUserAnswer = new QuestionUserAnswer(game.id);
		questionUserAnswer.questionId = info.question.id;

		updateQuestionUserAnswer();

		if (info != null) {
			// when we want to update the questions of the user its usefull to
			// create a temporary copy to avoid concurrent modification
			// exceptions
			final List<QuestionTile> newQuestionTiles = new ArrayList<QuestionTile>();
			// Keeps only tiles whose id is listed in info.questionIds, in their existing order;
			// building a separate list avoids changing the list while it is iterated.
			for (QuestionTile i : game.player.questions) {
				if (info.questionIds.contains(i.getQuestionId())) {
					newQuestionTiles.add(i);
				}
			}

			game.player.questions = newQuestionTiles;

			updateTilesView(game.player.questions);
			// Opens the dialog with the real question; before this, onQuestionDropped may already
			// have opened it with null.
			showQuestionDialog(info.question);
		}
	}

	private boolean noAvailableQuestions() {

		// Counts tiles with correctCount of 0 or less, which are the tiles that updateTilesView
		// makes draggable. The result is true only when no such tile exists, and an empty list
		// also gives true. Example: counts {2, 0} find one, so false.
		int numQuestionsUnavailable = 0;

		for (QuestionTile tile : game.player.questions) {
			if (tile.getCorrectCount() <= 0) {
				numQuestionsUnavailable++;
			}
		}

		return numQuestionsUnavailable == 0 ? true : false;
	}

	/**
	 * Show the tiles view containing the questions the user owns
	 *
	 * @param questionTiles
	 */
	@UiThread
	void updateTilesView(List<QuestionTile> questionTiles) {

		// A finished game shows the finished buttons in place of tiles.
		if (game != null && game.status != GameState.S) {

			showGameFinishedButtons(game.id);

			return;
		}

		tilesViewContainer.setVisibility(View.VISIBLE);
		gameFinishedButtons.setVisibility(View.GONE);
		menuSpinner.setVisibility(View.VISIBLE);

		// The strip is rebuilt from scratch on every call.
		tilesView.removeAllViews();

		// qpid is sent with the tile banner; an empty string is used when no game is loaded.
		String qpid = game != null ? "" + game.qpid : "";
		showTilesViewAd(questionTiles, qpid);

		for (int i = 0; i < questionTiles.size(); i++) {
			QuestionTile q = questionTiles.get(i);

			LayoutInflater inflater = LayoutInflater.from(this);

			View questionTileView = inflater.inflate(R.layout.tileview, null);

			Utils.applyFonts(questionTileView, app.getBoldTypeface(), app.getRegularTypeface());

			int correctCount = q.getCorrectCount();
			// Tiles with correctCount of 0 or less get a drag handler as their tag and keep the
			// plain layout. The others show title, icon and "ask" text but cannot be dragged.
			if (correctCount <= 0) {
				questionTileView
						.setTag(new QuestionDragDropHandler(
								transferLayer, q, this,
								questionTileView, getResources()));
			} else {
				TextView heading = (TextView) questionTileView
						.findViewById(R.id.title);

				String string;

				// "- " is removed from titles before they are cut to one line.
				string = q.getTitle().replace("- ", "");

				heading.setText(string);
				heading.setLines(1);
				heading.setEllipsize(TextUtils.TruncateAt.END);
				heading.setSingleLine();

				TextView text = (TextView) questionTileView
						.findViewById(R.id.text);
				text.setVisibility(View.VISIBLE);
				// Uses the singular text for exactly 1 and the counted text otherwise, for example
				// "3".
				text.setText(correctCount == 1 ? getString(R.string.ask_question)
						: getString(R.string.ask_questions, String.valueOf(q.getCorrectCount())));

				int categoryImageResource = q.getCategory().getIconResId();
				((ImageView) questionTileView
						.findViewById(R.id.categoryImage))
						.setImageResource(categoryImageResource);

				if (q.isSponsored()) {

					((TextView) questionTileView.findViewById(R.id.adText))
							.setVisibility(View.VISIBLE);
				}

				questionTileView.findViewById(R.id.bottomBar).setVisibility(
						View.VISIBLE);

				// The total is shown only when it is above 1.
				if (q.getTotalCount() > 1) {
					TextView totalCountTextView = (TextView) questionTileView
							.findViewById(R.id.totalCount);

					totalCountTextView.setVisibility(View.VISIBLE);
					totalCountTextView.setText(getString(R.string.total_count, String.valueOf(q.getTotalCount())));
				}
			}

			// The last tile hides its right divider.
			if (i == questionTiles.size() - 1) {
				View v = questionTileView.findViewById(R.id.rightBar);
				v.setVisibility(View.INVISIBLE);
			}

			tilesView.addView(questionTileView);
		}

		this.currentQuestionTiles = questionTiles;
		// The menu spinner, shown at the start of this method, is hidden once the strip is built.
		menuSpinner.setVisibility(View.GONE);
	}

	private void showTilesViewAd(List<QuestionTile> questionTiles, String qpid) {

		// The banner is shown only when there are at most 4 tiles and the ad is allowed. It is
		// created once and destroyed as soon as either condition fails; for example, 5 tiles
		// destroy it.
		boolean showTilesViewAd = questionTiles.size() <= 4
				&& userDatabase.shouldShowAd(AdType.TILEVIEWAD);

		/* determine if we need to create banner view */
		if (this.tilesBanner == null && showTilesViewAd == true) {

			// The banner is placed in the view with id anna_image.
			tilesBanner = adManager.createBannerView(R.id.anna_image,
					app.getTilesBannerAdUnitId(), null, qpid);
			tilesBanner.load();

			/* remove the banner */
		} else if (this.tilesBanner != null && showTilesViewAd == false) {
			tilesBanner.hide();
			tilesBanner.destroy();
			tilesBanner = null;
		}
	}

	/*
	 * Refresh board, tiles, menu and players for the given game; the spinner
	 * is removed only when the update came from playing a turn.
	 */
	@UiThread
	void updateUi(Game g, boolean fromPlayTurn) {

		if (g != null) {
			// The game is stored before the finishing check, so later callbacks still see the
			// newest state.
			game = g;

			if (isFinishing()) {
				return;
			}

			if (this.game.opponent.bot) {
				questionsDialog.setTutorialsOn();
			}

			// The interstitial is keyed by the game's question pack id.
			initInterstitial("" + this.game.qpid);

			// Lifelines are enabled according to g.finished.
			questionsDialog.setLifeLinesEnabled(g.finished);

			setBoard(g.board, g.amICreator);

			updateTilesView(g.player.questions);

			// With a move pending, the answer record points at the move's question.
			if (g.move != null) {
				if (questionUserAnswer == null) {
					questionUserAnswer = new QuestionUserAnswer(g.id);
				}

				questionUserAnswer.questionId = g.move.question.id;
				updateQuestionUserAnswer();
			}

			gameMenu.updateGame(g, answer, userDatabase.getUser());

			setTurn();

			gameMenu.setChat(g.newChatMessages);

			gameMenu.enableEndTurn(true);
			gameMenu.enableChat(true);
			gameMenu.enableMenu(true);

			if (g.status != GameState.S) {
				gameMenu.gameFinished();
			}

			// While the no-more-turns dialog is still up, the spinner is not touched.
			if (turnJustEnded && standardDialog.getVisibility() == View.VISIBLE) {
				fromPlayTurn = false;
			}

			// show tutorial for bot games
			if (g.myTurn && !stateForUser.dragTutorialDone) {

				showTutorial(Tutorial.DRAG, null);
			}

			setUserImagesAndScoreAndName();
		}

		// remove spinner if from playturn and activity is not finished
		if (fromPlayTurn && !isFinishing()
				&& !showSystemMessageIfCoinzCell) {
			standardDialog.hideSpinner();
		}
	}

	private void setTurn() {

		// The board counts as the player's turn on their own turn, or when the last answer was
		// correct.
		if ((game != null && game.myTurn)
				|| (answer != null && answer.correct)) {

			boardView.setMyTurn(true);
		} else {
			boardView.setMyTurn(false);
		}
	}

	private void setUserImagesAndScoreAndName() {

		// setDrawOverlay(false) turns off the overlay on both portraits.
		opponentImage.setImage(Utils.getPortraitUrl(game.opponent.pic, opponentImage));
		opponentImage.setDrawOverlay(false);
		meImage.setImage(Utils.getPortraitUrl(game.player.pic, meImage));
		meImage.setDrawOverlay(false);

		User user = userDatabase.getUser();

		// Guests see the localized "guest" label instead of their player name.
		if (user.isGuest()) {
			myName.setText(getString(R.string.guest));
		} else {
			myName.setText(game.player.name);
		}

		opponentName.setText(game.opponent.name);
		// The opponent's bubble is blue and the player's bubble is green.
		opponentScoreBouble.setBackgroundColor(blueBoubleColor);

		opponentScoreBouble.setScore(game.opponent.level);
		myScoreBouble.setBackgroundColor(greenBoubleColor);
		myScoreBouble.setScore(game.player.level);

		opponentScore.setVisibility(View.VISIBLE);
		myScore.setVisibility(View.VISIBLE);
	}

	@UiThread
	public void updateScores() {
		// Only the numbers change; the colors and visibility are set in
		// setUserImagesAndScoreAndName.
		opponentScoreBouble.setScore(game.opponent.level);
		myScoreBouble.setScore(game.player.level);
	}

	private void onUnansweredQuestion(Question question) {
		// Reopens the stored question in the dialog.
		showQuestionDialog(question);
	}

	/* May only transfer the question if it's my turn */
	@Override
	public void onQuestionDropped(Board b, QuestionTile t,
								  Coordinate coord) {

		// Reset on every drop so that an earlier drop's multiplier data cannot drive
		// showTutorialAfterAnswer.
		currentMultiplier = 0;
		correctCategoryPutOnMultiplier = false;
		tileOfCorrectColorAvailable = false;

		// Can only play question if it is your turn
		if (!game.myTurn || endingTurn) {
			// Drops are refused outside the player's turn or while the turn is ending.
			standardDialog.showOKDialog(
					getString(R.string.wait_for_turn),
					null);
			return;
		}

		Cell cell = b.getCell(coord.x, coord.y);
		Category cellCategory = cell.getCategory();

		// The category check is done by BoardUtils; a drop that is not walkable shows the
		// wrong-category dialog below.
		if (BoardUtils.isWalkableFor(cell, t.getCategory().toBoardCategory())) {

			// Opens the dialog empty at once; the question arrives later through onQuestion.
			showQuestionDialog(null);

			gameSetup.placeTile(t, coord);

			// show message to the user if we may have got coinz
			if (cell.getType() == CellType.FREE_COINZ) {

				// Notes that this drop may pay coinz, so messages are checked after the answer.
				showSystemMessageIfCoinzCell = true;
			}

			// Multiplier data is recorded only for cells above 1 and for tiles that are not ANY.
			if (cell.getType().getMultiplier() > 1
					&& t.getCategory() != QuestionCategory.ANY) {

				currentMultiplier = cell.getType().getMultiplier();
				correctCategoryPutOnMultiplier = t.getCategory().matchesCategory(cellCategory);
				// Records whether the player holds a draggable tile of the cell's category, which
				// drives the explain-multiplier tip.
				tileOfCorrectColorAvailable = userHasCategory(cellCategory);
			}

		} else {

			// The cell's category is converted back into a question category to name the missing
			// color.
			QuestionCategory questionCategory = QuestionCategory
					.fromBoardCategory(cellCategory);
			String categoryName = questionCategory.getDescription(this).toString();
			String categoryTitle = questionCategory.getTitle(this).toString();

			String message = getString(
					R.string.wrong_category,
					categoryName, categoryTitle);

			standardDialog.showOKDialog(
					getText(R.string.wrong_category_title), message, null);
		}
	}

	private boolean userHasCategory(Category cellCategory) {
		if (game != null) {

			for (QuestionTile questionTile : game.player.questions) {

				// Matches only tiles with correctCount of 0 or less, the draggable ones per
				// updateTilesView.
				if (questionTile.getCategory().matchesCategory(cellCategory) && questionTile.getCorrectCount() <= 0) {
					return true;
				}
			}

			/** user does not have category */
			return false;
		}

		return false;
	}

	private void showQuestionDialog(Question question) {
		// Opens only on the player's turn. The menu is locked until updateGameState enables it
		// again.
		if (game.myTurn) {

			// Opening a question resets the lifeline-dialog memory.
			lifelineDialogHasbeenShownForGameWithId = 0;
			gameMenu.enableEndTurn(false);
			gameMenu.enableChat(false);
			gameMenu.enableMenu(false);

			if (questionUserAnswer == null) {
				questionUserAnswer = new QuestionUserAnswer(game.id);
			}

			// The stored timestamp, index and time let a resumed dialog carry on where it stopped.
			questionsDialog
					.showQuestionDialog(
							question,
							questionUserAnswer.timestamp,
							questionUserAnswer.answerIndex,
							questionUserAnswer.timeToAnswer,
							this);
		}
	}

	@Override
	public void onQuestionCombined(QuestionTile t1, QuestionTile t2) {
		// Combining is allowed only in a running game; the spinner stays up until
		// onQuestionsCombined.
		if (game.status == GameState.S) {
			gameSetup.combineTiles(t1, t2);
			standardDialog.showSpinner("");

			// After this call tankUsed and tankExplained are both true, so WELL_DONE_TANK comes at
			// most once, and only if the back tutorial was already shown.
			if (stateForUser != null) {
				stateForUser.tankExplained = true;

				clientStateHandler.storeClientState();
			}

			if (stateForUser.backTutorialShown
					&& !stateForUser.tankUsed) {

				showTutorial(Tutorial.ANNA_SPEAKING,
						BotMessage.WELL_DONE_TANK);
			}

			if (!stateForUser.tankExplained
					|| !stateForUser.tankUsed) {

				stateForUser.tankExplained = true;
				stateForUser.tankUsed = true;

				clientStateHandler.storeClientState();
			}
		}
	}

	@UiThread
	protected void showNoMoreTurnsLeftDialog() {
		// Marks the dialog as pending for back presses and updateUi.
		turnJustEnded = true;
		standardDialog.showOKDialog(
				getString(R.string.turn_ended_no_more_turns2),
				getString(R.string.turn_ended_no_more_turns), new NoChoiceDialogListener() {

					@Override
					public void onClick() {
						// Dismissing moves on to the bad-question tutorial or the end-turn ads.
						turnJustEnded = false;
						startNextActivity();
					}
				});
	}

	@UiThread
	protected void showReallyResignDialog() {

		standardDialog.showDialog(getString(R.string.resign),
				getString(R.string.really_resign),
				getString(R.string.no),
				new DialogListenerAdapter() {
					@Override
					public void onYes() {
						// The bubble is hidden and the game cancelled before justResigned blocks
						// UI refreshes of the displayed game.
						hideTutorial();

						gameSetup.cancelGame();
						showResignUI();
						justResigned = true;

						// Client state records the resign only while a user is logged in; the user's games are
						// stored regardless.
						if (userDatabase.getUser().isLoggedIn()) {
							stateForUser.resigned = true;
							stateForUser.resignStored = true;
							clientStateHandler.storeClientState();
						}

						// The cached game overviews are refreshed in both cases.
						userDatabase.getUser().cacheGameOverviews();
					}
				});
	}

	@UiThread
	protected void showResignUI() {
		// The finished menu is shown and the spinner stays until the finished state arrives.
		gameMenu.gameFinished();
		menuSpinner.setVisibility(View.VISIBLE);
		menuItemResign.setVisibility(View.GONE);
	}

	@UiThread
	protected void showReallyEndTurnDialog() {

		standardDialog.showDialog(getString(R.string.really_end_turn),
				getString(R.string.yes),
				getString(R.string.no),
				new DialogListenerAdapter() {

					@Override
					public void onYes() {
						// The same steps as the automatic end in updateGameState, followed by
						// tutorial or ads.
						endingTurn = true;
						gameSetup.endTurn();
						answer = null;
						menuSpinner.setVisibility(View.VISIBLE);
						gameMenu.turnEnded();

						// The wait spinner replaces any spinner already showing.
						standardDialog.hideSpinner();
						standardDialog.showSpinner(getString(R.string.please_wait));
						turnJustEnded = false;
						startNextActivity();
						hideTutorial();

						// Reset the id of the game for which the lifeline dialog has been shown.
						lifelineDialogHasbeenShownForGameWithId = 0;
					}
				});
	}

	@UiThread
	protected void showReallyLeaveGameDialog() {

		standardDialog.showTitleDialog(getString(R.string.really_leave_game),
				getString(R.string.leave_game_long),
				getString(R.string.leave_game), getString(R.string.no), new DialogListenerAdapter() {

					@Override
					public void onYes() {
						// The current start time is saved on the game so a later resume keeps the
						// timer.
						game.qts = questionUserAnswer.timestamp;
						userDatabase.saveGame(game);
						finish();
						boardView.freeBoardFromMemory();
					}

				});
	}

	@UiThread
	protected void showGameFinishedDialog(final Game game) {
		// Shows the result once per game state.
		menuSpinner.setVisibility(View.GONE);

		justResigned = false;

		User user = userDatabase.getUser();
		final GameState resultState = game.status;

		// Returns when the stored state for this game already equals the result; updateGameState
		// records it so the dialog is not shown twice.
		if (!user.isGameStateChanged(game.id, resultState)) {
			return;
		}

		userDatabase.updateGameState(resultState, game.id);

		incrementGamesPlayedBeforeRating();

		String title = "";
		String message = "";

		String score;
		// Prefers the last answer's lifelineCount over the stored level as the player's score.
		if (answer != null) {
			score = String.valueOf(answer.lifelineCount);
		} else {
			score = String.valueOf(game.player.level);
		}

		// show message
		switch (resultState) {
			case P_WIN:
				title = getString(R.string.victory);
				message = getString(R.string.my_win, game.opponent.name, score,
						String.valueOf(game.opponent.level));
				break;

			case O_WIN:

				title = getString(R.string.defeat);
				message = getString(R.string.your_win, game.opponent.name, score,
						String.valueOf(game.opponent.level));
				break;

			case DRAW:
				title = getString(R.string.draw);
				message = getString(R.string.draw_msg, game.opponent.name);
				break;

			case O_RES:
				title = getString(R.string.victory);
				message = getString(R.string.my_resignation, game.opponent.name);
				break;

			case P_RES:
				title = getString(R.string.defeat);
				message = getString(R.string.your_win, game.opponent.name, score,
						String.valueOf(game.opponent.level));
				break;

			default:
				break;
		}

		analytics.trackGameFinished();

		if (!TextUtils.isEmpty(title)) {

			String fb = getString(R.string.share_on_facebook);
			String rematch = getString(R.string.rematch);

			// Bot games get a single Facebook button.
			if (game.opponent.bot) {
				// we want to show only the fb button for bot games
				standardDialog.showTitleDialog(title, message, fb, null,
						fbButtonColor, 0,
						new DialogListenerAdapter() {

							@Override
							public void onYes() {
								finish();

								postToWall();
								standardDialog.resetDefaultButtonColors();
								// The game notification is identified by the hash code of the
								// opponent's name.
								notificationManager.cancel(game.opponent.name.hashCode());
							}

							@Override
							public void onNo() {
							}
						});

			} else {

				standardDialog
						.showTitleDialog(
								title,
								message,
								rematch,
								fb,
								rematchButtonColor,
								fbButtonColor,
								new DialogListenerAdapter() {

									@Override
									public void onYes() {
										// Rematch opens the pack chooser; the button colors go
										// back to their defaults.
										doRematch();
										standardDialog.resetDefaultButtonColors();
										notificationManager.cancel(game.opponent.name.hashCode());
									}

									@Override
									public void onNo() {
										finish();

										postToWall();
										standardDialog.resetDefaultButtonColors();
										notificationManager.cancel(game.opponent.name.hashCode());
									}
								});
			}
		}
	}

	@UiThread
	void maybeShowLifelinesDialog() {

		// Example: the dialog can appear only with movesLeft exactly 5, on the player's turn, and
		// once per game id. It also needs B1 or B2 in the game, and a player.score of 1 or more.
		if (game == null || game.movesLeft != 5) {
			return;
		}

		if (!game.myTurn || lifelineDialogHasbeenShownForGameWithId == game.id) {
			return;
		}

		if (game.containsAny(new String[]{"B1", "B2"})) {
			lifelineDialogHasbeenShownForGameWithId = game.id;

			// A score of 1 uses the singular text, above 1 the plural, and 0 shows nothing.
			if (game.player.score == 1) {
				standardDialog.showOKDialog(getString(R.string.title_you_got_a_lifeline), getString(R.string.message_you_got_a_lifeline, Integer.valueOf(game.player.score)), null);
			} else if (game.player.score > 1) {
				standardDialog.showOKDialog(getString(R.string.title_you_got_a_lifeline), getString(R.string.message_you_got_multiple_lifelines, Integer.valueOf(game.player.score)), null);
			}
		}
	}

	@UiThread
	protected void maybeShowOutOfCoinzDialog() {
		// Shown once per flag set.
		if (showOutOfCoinzDialog) {
			showOutOfCoinzDialog = false;
			standardDialog.showTitleDialog(getString(R.string.out_of_coinz), getString(R.string.not_enough_coinz), getString(R.string.buy_bundle), getString(R.string.no_thanks),

					new DialogListenerAdapter() {

						@Override
						public void onYes() {
							BuyCoinzActivity_.intent(GameActivity.this).start();
						}
					});
		}
	}

	private String getFacebookPostMessage() {
		String message;

		String score;
		// Same score rule as the result dialog.
		if (answer != null) {
			score = String.valueOf(answer.lifelineCount);
		} else {
			score = String.valueOf(game.player.level);
		}

		// Same grouping as the result dialog; other states fall back to post_default.
		switch (game.status) {
			case P_WIN:
				message = getString(R.string.post_my_win, game.opponent.name, score,
						String.valueOf(game.opponent.level));
				break;

			case O_WIN:
				message = getString(R.string.post_your_win, game.opponent.name);
				break;

			case DRAW:
				message = getString(R.string.post_draw, game.opponent.name);
				break;

			case O_RES:
				message = getString(R.string.post_my_win, game.opponent.name, score,
						String.valueOf(game.opponent.level));
				break;

			case P_RES:
				message = getString(R.string.post_your_win, game.opponent.name);
				break;

			default:
				message = getString(R.string.post_default);
				break;
		}

		return message;
	}

	// ///////////////////////////////
	// CONTROL FLOW METHODS
	// ///////////////////////////////

	@Click
	public void rematchInGameButton() {
		// Same as the rematch button in the result dialog.
		doRematch();
	}

	protected void doRematch() {

		/* create a pending invitation */
		invitation = new PendingInvitation();
		// The invitation is kept as instance state so it survives until the result for request
		// 1005.
		invitation.setOpponentAndOrigin(game.opponent, Origin.REMATCH);

		/* start the game pack activity */
		ChooseQuestionPackActivity_.intent(this).invitation(invitation)
				.startForResult(1005);
	}

	@Click
	public void shareFbInGameButton() {
		postToWall();
	}

	@Click
	public void removeGameInGameButton() {
		// Removes the game from the overview list before leaving.
		userDatabase.removeGameOverview(game.id);
		finish();
	}

	@UiThread
	public void startNextActivity() {
		// Runs only when the turn has passed: the bad-question tutorial comes first, and the ad
		// path is reached only after showTutorialBadQuestion has set its flag.
		if (!game.myTurn) {
			if (!stateForUser.badQuestionsTutorialShown) {
				showTutorial(Tutorial.BAD_QUESTIONS, null);
			} else {
				showAdOrUpgradeNoRemoveAd();
			}
		}
	}

	/*
	 * Clean up UI memory.
	 */
	@Override
	protected void onDestroy() {

		/* destroy banner and interstitials */
		destroyAds();

		// Clears the lifeline-dialog memory and the handler registered in onCreate.
		lifelineDialogHasbeenShownForGameWithId = 0;

		gameSetup.removeGameErrorHandler(this);

		// Drops the view hierarchy before the parent class's teardown.
		clearContentView();

		super.onDestroy();
	}

	@Override
	protected void handleOnBackPressed() {

		// back is ignored while a question is shown
		if (questionsDialog.getVisibility() == View.VISIBLE) {

		} else if (swapView.getVisibility() == View.VISIBLE) {
			swapView.setVisibility(View.INVISIBLE);
			dimmer.setVisibility(View.INVISIBLE);
		} else if (settingsMenu.getVisibility() == View.VISIBLE) {
			settingsMenu.setVisibility(View.GONE);
		} else if (game != null && game.status == GameState.S) {

			// warn the user about leaving
			if (game.myTurn && !noAvailableQuestions()
					&& game.movesLeft > 0 && game.movesLeft < 5) {
				showReallyLeaveGameDialog();
			} else if (answer != null
					&& answer.answerTime > 0
					&& answer.answerTime < 5) {
				showReallyLeaveGameDialog();
			} else if (turnJustEnded
					&& standardDialog.getVisibility() == View.VISIBLE) {
				// Back closes a pending no-more-turns dialog and continues to the next step.
				turnJustEnded = false;
				startNextActivity();
			} else {
				finish();
				// The board's memory is released right after finish().
				boardView.freeBoardFromMemory();
			}

		} else {
			finish();
			boardView.freeBoardFromMemory();
		}
	}

	@OnActivityResult(596)
	public void removeAdsResult(int resultCode) {

		// managed to upgrade to remove ads
		if (resultCode == Activity.RESULT_OK) {
			Log.d("NoAds", "Upgraded to NoAds");

			destroyAds();

			if (!stateForUser.badQuestionsTutorialShown) {
				showTutorial(Tutorial.BAD_QUESTIONS, null);
			}
		} else if (serverConfigService.getConfig().showAdLast) { // player did not upgrade but we still want to show ad
			if (interstitial != null) {
				analytics.trackAdView(true);

				showEndTurnInterstitial();
			}

			if (!stateForUser.badQuestionsTutorialShown) {
				showTutorial(Tutorial.BAD_QUESTIONS, null);
			}
		} else if (!stateForUser.badQuestionsTutorialShown) {
			showTutorial(Tutorial.BAD_QUESTIONS, null);
		}
	}

	final void postToWall() {

        User user = userDatabase.getUser();

        // Guests are named with the guest_name string in the post.
        String username = user.isGuest() ? getString(R.string.guest_name) : user.name;

        // FacebookHelper.noOpClosure is passed as the completion handler.
        facebookHelper.postToWall(getFacebookPostMessage(),
								Uri.parse(getString(R.string.facebook_share_image)),
								getString(R.string.facebook_share_game, username),
								FacebookHelper.noOpClosure);

	}

	@Override
	public void onQuestionUserAnswerUpdated() {
		// The stored record is re-read whenever the database reports a change.
		questionUserAnswer = userDatabase.getUserAnswer();
	}

	@Override
	@UiThread
	public void onQuestionResolved() {

		// A resolved question leaves a blank record for this game.
		if (game != null && game.id != Long.MIN_VALUE) {
			questionUserAnswer = new QuestionUserAnswer(game.id);
			updateQuestionUserAnswer();
		}
	}

	// //////////////////////////////////////////////////
	// ACTIVTY CALLBACKS TO HANDLE IMMEDIATE RESULTS
	// //////////////////////////////////////////////////

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode,
	                                      Intent data) {

		super.handleOnActivityResult(requestCode, resultCode, data);

		// Result code 4 from the pack chooser continues the rematch in the board chooser, request
		// 1002.
		if (requestCode == 1005
				&& resultCode == 4) {

			// begin selecting board; the chooser hands back the invitation with the pack set
			invitation = (PendingInvitation) data.getSerializableExtra("invitation");
			ChooseBoardActivity_.intent(this).invitation(invitation)
					.startForResult(1002);
		}

		/* there may be new messages in the chat */
		gameSetup.refreshGame();
	}

	@Override
	@UiThread
	public void onMoveUpdated(Move move, int coinz) {
		// The question dialog opens for the updated move.
		showQuestionDialog(move.question);
		// Adds the difference so the local balance matches the server. Example: a local 50 and a
		// server 40 add -10.
		userDatabase.getUser().addCoinz(coinz - userDatabase.getUser().getCoinz());
		gameMenu.coinzView.setCoinzText(coinz);
	}

	final void resetQuestionResolving() {
		// Clears the replay flag, marks the question processed and answered, then works out the
		// state again.
		resolvingQuestion = false;
		gameSetup.resetQuestion();
		userDatabase.markQuestionProcessed(questionUserAnswer.questionId, game.id);
		questionUserAnswer.answered = true;
		updateQuestionUserAnswer();
		updateGameState();
	}

	// ////////////////////////////////////////////////////
	// ADS
	// ////////////////////////////////////////////////////

	private void destroyAds() {

		// A banner held here is destroyed directly; otherwise the manager is asked to drop the one
		// at anna_image.
		if (tilesBanner != null) {
			tilesBanner.hide();
			tilesBanner.destroy();
			tilesBanner = null;
		} else {

			adManager.destroyBannerView(R.id.anna_image);
		}

		/* destroy the interstitial ads */
		destroyInterstitial(true);
		destroyInterstitial(false);
	}

	/**
	 * The flag picks which interstitial to release; the other one is left as it is.
	 */
	final void destroyInterstitial(boolean sponsored) {
		if (interstitial != null && !sponsored) {
			interstitial.destroy();
			interstitial = null;
		}

		if (sponsoredInterstitial != null && sponsored) {
			sponsoredInterstitial.destroy();
			sponsoredInterstitial = null;
		}
	}

	public Animation zoom(View v, Rect start, Rect stop, int duration) {
		// Moves the centre of start to the centre of stop while scaling by the width ratio. The
		// set also scales the translation, so dividing by xScale keeps the full distance. Example:
		// start 100 wide at (50,50), stop 400 wide at (200,300): scale 4, translate 37.5 by 62.5.
		float startCenterX = start.exactCenterX();
		float startCenterY = start.exactCenterY();

		float stopCenterX = stop.exactCenterX();
		float stopCenterY = stop.exactCenterY();

		float xTranslate = (stopCenterX - startCenterX);
		float yTranslate = (stopCenterY - startCenterY);

		float xScale = (float) stop.width() / (float) start.width();

		Animation translate = new TranslateAnimation(0.0f, xTranslate / xScale, 0.0f, yTranslate / xScale);
		Animation scale = new ScaleAnimation(1.0f, xScale, 1.0f, xScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		AnimationSet s = new AnimationSet(true);
		s.addAnimation(translate);
		s.addAnimation(scale);

		translate.setDuration(duration);
		scale.setDuration(duration);
		// The translate, the scale and the set all run for the same duration.
		s.setDuration(duration);

		return s;
	}

	@Click
	void unzoomImage() {
		// Hides the image and runs the caller's callback.
		zoomedImage.setVisibility(View.GONE);

		if (onClickZoomedImage != null) {
			onClickZoomedImage.run();
		}
		zoomedImage.invalidate();
	}

	@Override
	public void zoomImage(Bitmap b, Rect startBounds, Runnable onEnd) {
		// The callback is kept for unzoomImage.
		onClickZoomedImage = onEnd;

		animation.cancel();

		Rect finalBounds = new Rect();
		Point offset = new Point();

		// finalBounds receives the game views' visible rectangle, and offset its global position.
		gameViews.getGlobalVisibleRect(finalBounds, offset);

		// The copy keeps global coordinates for the animation, while startBounds, which is the
		// caller's Rect, is shifted in place to become relative to gameViews.
		Rect start = new Rect(startBounds);

		// make the start bounds relative to the game views
		startBounds.offset(-offset.x, -offset.y);

		zoomedImage.setImageBitmap(b);
		zoomedImage.setVisibility(View.VISIBLE);

		// The image is laid out at the start rectangle before animating.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomedImage.getLayoutParams();
		params.width = startBounds.width();
		params.height = startBounds.height();
		params.leftMargin = startBounds.left;
		params.topMargin = startBounds.top;
		zoomedImage.requestLayout();

		// The zoom lasts 300 ms.
		animation = zoom(zoomedImage, start, finalBounds, 300);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (animation instanceof TranslateAnimation) {
					TranslateAnimation ta = (TranslateAnimation) animation;
					Transformation t = new Transformation();
					ta.getTransformation(System.currentTimeMillis() + 100, t);
					System.err.println(t);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end the image fills its parent with no margins.
				RelativeLayout.LayoutParams lp =
						(RelativeLayout.LayoutParams) zoomedImage.getLayoutParams();

				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				lp.leftMargin = 0;
				lp.topMargin = 0;

				zoomedImage.requestLayout();
				zoomedImage.invalidate();
			}
		});
		zoomedImage.startAnimation(animation);
	}

	// ///////////////////////////////////////////////
	// TILE AND BOARD INTERACTION
	// ///////////////////////////////////////////////

	@Override
	public void onInteractionStart() {
		// Tile transfers are off while the board is being touched.
		transferLayer.setTransferringEnabled(false);

		// A pending one-shot bubble is hidden.
		if (hideTutorialOnTileLift) {
			hideTutorialOnTileLift = false;

			hideTutorial();
		}
	}

	@Override
	public void onInteractionEnd() {
		transferLayer.setTransferringEnabled(true);
	}

	public void onTileLifted() {

		// The scores fade while a tile is dragged.
		fadeOutUsers();

		if (hideTutorialOnTileLift) {
			hideTutorialOnTileLift = false;

			hideTutorial();
		}

		if (game != null && game.myTurn) {
			// The board moves to the worm head only on the player's turn.
			boardView.animateToWormHead();
		}
	}

	private void fadeOutUsers() {

		// Fades out over 200 ms; fadeInUsers takes 400 ms.
		AnimateUtils.fadeOut(200, new View[]{opponentScore,
				myScore});
	}

	public void onTileBackToStash() {
		fadeInUsers();

		if (game != null && game.myTurn) {
			// The board zooms out only on the player's turn.
			boardView.zoomOut();
		}
	}

	private void fadeInUsers() {

		AnimateUtils.fadeIn(400, new View[]{opponentScore,
				myScore});
	}

	@Click
	void onBuyCoinz() {
		BuyCoinzActivity_.intent(this).start();
	}

	@Override
	public void onNonDoubleTapStart() {
		// Taps fade the scores in the same way as a tile drag.
		fadeOutUsers();
	}

	@Override
	public void onNonDoubleTapEnd() {
		// Taps fade the scores back in.
		fadeInUsers();
	}

	@UiThread
	public void hideTutorial() {
		// The bubble hides itself.
		bubbleView.hideTutorial();
	}

	@UiThread
	public void showTutorialDragQuestion() {
		// determine if we should show the welcome to tutorial
		boolean welcome = !stateForUser.questionAnswered;

		// The welcome message is shown first until stateForUser.welcomeShown is true.
		if (!stateForUser.welcomeShown) {
			showTutorial(Tutorial.ANNA_SPEAKING, BotMessage.WELCOME);
		} else {
			// "Tap question" text before any answer, otherwise the waiting text; the bubble is
			// anchored beside the tiles.
			bubbleView.updateUI(false, true, welcome ? getString(R.string.tutorial_tap_question) : getString(R.string.tutorial_waiting_opponent_1));
			boardView.zoomOut();
			bubbleView
					.setOrigin(
							tilesViewContainer.getLeft(),
							(int) (tilesViewContainer.getHeight() * 0.5f)

									+ menuButtonContainer.getHeight(), 3);

		}
	}

	@UiThread
	public void showTutorialAnnaSpeaking(BotMessage message) {

		// Anchors the bubble next to the opponent's portrait using its size and margins.
		int opponentViewHeight = opponentImageContainer.getHeight();
		int opponentViewWidth = opponentImageContainer.getWidth();

		int opponentScoreBottomMargin = ((RelativeLayout.LayoutParams) opponentScore
				.getLayoutParams()).bottomMargin;

		int opponentScoreLeftMargin = ((RelativeLayout.LayoutParams) opponentScore
				.getLayoutParams()).leftMargin;

		if (message == BotMessage.WELCOME) {

			// Dismissing the welcome marks the drag tutorial done and shows DRAG.
			bubbleView.updateUI(true, true,
					getString(R.string.tutorial_anna_welcome));

			bubbleView
					.setButtonListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							hideTutorial();
							stateForUser.dragTutorialDone = true;
							clientStateHandler.storeClientState();
							showTutorial(Tutorial.DRAG, null);
						}
					});

		} else if (message == BotMessage.WELL_DONE_MULTIPLIER_CORRECT) {
			bubbleView
					.updateUI(
							false,
							true,
							getString(R.string.anna_well_done_multiplier));

			// Marks the multiplier as both used and explained.
			stateForUser.multiplierUsedCorrectly = true;
			stateForUser.multiplierExplained = true;

			clientStateHandler.storeClientState();
			hideTutorialOnTileLift = true;

		} else if (message == BotMessage.EXPLAIN_MULTIPLIER) {
			bubbleView.updateUI(false, true,
					getString(R.string.anna_multiplier));

			// Shown once, and the bubble closes on the next tile lift.
			stateForUser.multiplierExplained = true;
			clientStateHandler.storeClientState();
			hideTutorialOnTileLift = true;

		} else if (message == BotMessage.EXPLAIN_TANK) {
			bubbleView
					.updateUI(
							false,
							true,
							getString(R.string.anna_tank));

			// The tank tip is stored as explained.
			stateForUser.tankExplained = true;
			clientStateHandler.storeClientState();
			hideTutorialOnTileLift = true;

		} else if (message == BotMessage.WELL_DONE_TANK) {
			bubbleView
					.updateUI(
							false,
							true,
							getString(R.string.anna_well_done_tank));


			// Survives one transfer end and closes on the next lift.
			hideTutorialOnTileLift = true;
			hideTutorialOnTransferLayerEnd = false;

			stateForUser.tankExplained = true;
			stateForUser.tankUsed = true;

			clientStateHandler.storeClientState();
		}

		// x is right of the opponent's image, and y is above the tiles' bottom edge, shifted by
		// the menu height.
		bubbleView.setOrigin(opponentScoreLeftMargin + opponentViewWidth,
				tilesViewContainer.getBottom() - opponentViewHeight
						- opponentScoreBottomMargin
						+ menuButtonContainer.getHeight(), 8);

	}

	@UiThread
	public void showTutorialDropQuestion() {

		// The question dialog is hidden so the drop target shows.
		questionsDialog.hide();

		boolean isStarted = boardView.isStarted();

		bubbleView.updateUI(
				false,
				true,
				getString(isStarted ? R.string.tutorial_drop_question : R.string.tutorial_drop_new_question));

		// animateToWormHead returns the point the bubble is placed from.
		Point p = boardView.animateToWormHead();

		// d is 2.6 cell heights; for example, a 40 px cell gives 104 px.
		float d = boardView.getApproximateCellHeight() * 2.6f;

		// The menu bar height is added to the point.
		p.y += menuButtonContainer.getHeight();

		int origin = 0;

		Coordinate wormHeadCoordinate = boardView.getWormHeadCoordinate();

		// Before the first move, x is kept at least half a bubble plus 3 dp from the left edge,
		// and the bubble goes right for start rows 0 or 1, up otherwise.
		if (!isStarted) {
			Coordinate startCoordinate = boardView.getStartCoordinate();

			if (p.x < bubbleView.getBubbleWidth() / 2) {
				p.x = bubbleView.getBubbleWidth()
						/ 2
						+ Utils.dpToPx(3.0f,
						getApplicationContext());
			}

			if (startCoordinate.y <= 1) {
				p.x = (int) (p.x + d / 2f);
				origin = 9;
			} else {
				p.y = (int) (p.y - d * 0.4f);
				origin = 6;
			}

		} else if (wormHeadCoordinate != null
				&& wormHeadCoordinate.y > boardView.getBoardSizeHeight() - 3) {
			// A head near the bottom moves the bubble up by 1.4 d; with d 104 that is 145 px.
			p.y = (int) (p.y - d * 1.4f);
			origin = 6;

			if (p.x < bubbleView.getBubbleWidth() / 2) {
				p.x = p.x
						+ (bubbleView.getBubbleWidth() / 2 - p.x);
			}
		} else if (wormHeadCoordinate != null
				&& wormHeadCoordinate.y < 2) {
			// A head near the top moves it down.
			p.y = (int) (p.y + d * 1.4f);
			origin = 0;

			if (p.x < bubbleView.getBubbleWidth() / 2) {
				p.x = p.x
						+ (bubbleView.getBubbleWidth() / 2 - p.x);
			}
		} else if (wormHeadCoordinate != null
				&& wormHeadCoordinate.x > boardView.getBoardSizeWidth() - 3) {
			// A head near the right moves it left, with vertical tweaks at the edge rows.
			p.x = (int) (p.x - d * 1.4f);
			origin = 3;

			if (wormHeadCoordinate.y == 0) {
				p.y = (int) (p.y - d * 1.4f);
			} else if (wormHeadCoordinate.y > boardView.getBoardSizeHeight() - 3) {
				p.y = (int) (p.y + d * 1.4f);
			}

			// x is kept at least one bubble width from the left.
			if (p.x < bubbleView.getBubbleWidth()) {
				p.x = p.x + (bubbleView.getBubbleWidth() - p.x);
			}
		} else {
			// All other positions put the bubble right of the head.
			p.x = (int) (p.x + d * 1.4f);
			origin = 9;
		}

		bubbleView.setOrigin(p.x, p.y, origin);

	}

	@UiThread
	public void showTutorialScore() {

		// Anchors over the player's score bubble.
		bubbleView.updateUI(true, true,
				R.string.tutorial_anna_score);

		int meScoreBottomMargin = ((LinearLayout.LayoutParams) myScoreBouble
				.getLayoutParams()).bottomMargin;
		int meScoreRightMargin = ((RelativeLayout.LayoutParams) myScore
				.getLayoutParams()).rightMargin;

		// Height is 1.5 bubble heights plus the image container.
		int viewHeight = (int) (myScoreBouble.getHeight() * 1.5f) + myImageContainer.getHeight();

		int left = tilesViewContainer.getLeft() - meScoreRightMargin - myScoreBouble.getWidth() / 2;

		bubbleView.setOrigin(left,
				tilesViewContainer.getBottom() - viewHeight
						- meScoreBottomMargin
						+ menuButtonContainer.getHeight(),
				6);

		// Next is the goal tutorial, or the bubble closes.
		bubbleView
				.setButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (!stateForUser.goalTutorialShown) {
							showTutorial(Tutorial.GOAL, null);
						} else {
							hideTutorial();
						}
					}
				});

		/* remember that the score tutorial was shown */
		stateForUser.scoreTutorialShown = true;
		// The score tutorial is stored as shown.
		clientStateHandler.storeClientState();
	}

	@UiThread
	public void showTutorialGoal() {

		// Points at the goal; offsets are 0.6 d, so a 50 px cell gives an offset of 78 px.
		bubbleView.updateUI(true, true, R.string.tutorial_game_goal_1);

		Point p = boardView.animateToGoal();

		Coordinate goalCoordinate = boardView.getGoalCoordinate();

		float d = 2.6f * boardView.getApproximateCellHeight();

		int origin = 0;

		if (goalCoordinate != null
				&& goalCoordinate.y > boardView.getBoardSizeHeight() - 3) {
			p.y = (int) (p.y - d * 0.6f);
			origin = 6;

			if (p.x < bubbleView.getBubbleWidth() / 2) {
				p.x = p.x
						+ (bubbleView.getBubbleWidth() / 2 - p.x);
			}
		} else if (goalCoordinate != null && goalCoordinate.y < 2) {
			p.y = (int) (p.y + d * 0.6f);
			origin = 0;

			if (p.x < bubbleView.getBubbleWidth() / 2) {
				p.x = p.x
						+ (bubbleView.getBubbleWidth() / 2 - p.x);
			}
		} else if (goalCoordinate != null
				&& goalCoordinate.x > boardView.getBoardSizeWidth() - 3) {
			p.x = (int) (p.x - d * 0.6f);
			origin = 3;

			if (goalCoordinate.y == 0) {
				p.y = (int) (p.y - d * 0.6f);
			} else if (goalCoordinate.y > boardView.getBoardSizeHeight() - 3) {
				p.y = (int) (p.y + d * 0.6f);
			}

			if (p.x < bubbleView.getBubbleWidth()) {
				p.x = p.x + (bubbleView.getBubbleWidth() - p.x);
			}
		} else {
			p.x = (int) (p.x + d * 0.6f);
			origin = 9;
		}

		bubbleView.setOrigin(p.x, p.y + menuButtonContainer.getHeight(),
				origin);

		bubbleView
				.setButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// After the goal, DRAG follows when the last answer scored above 0 and
						// tutorials are not dismissed; otherwise the bubble closes and the board
						// zooms out.
						if (answer != null && answer.result.score > 0 &&
								!stateForUser.tutorialsDismissed) {
							showTutorial(Tutorial.DRAG, null);
						} else {
							hideTutorial();
							boardView.zoomOut();
						}
					}
				});

		// Uses the wide bubble.
		bubbleView.setWide(true);

		/* the user has gone through goal intro */
		stateForUser.goalTutorialShown = true;
		// The goal tutorial is stored as shown.
		clientStateHandler.storeClientState();
	}

	@UiThread
	public void showTutorialActionsLeft() {

		// Reads answer.answerTime; the only caller passes a non-null answer.
		bubbleView.updateUI(true, true,
				getString(R.string.tutorial_actions_left,
						Integer.valueOf(answer.answerTime)));

		bubbleView.setOrigin(
				tilesViewContainer.getLeft()
						+ (tilesViewContainer.getWidth() / 3),
				menuButtonContainer.getHeight(), 1);

		bubbleView
				.setButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes through visibility rather than hideTutorial.
						bubbleView.setVisibility(View.GONE);
					}
				});

		stateForUser.actionsLeftTutorialShown = true;
		clientStateHandler.storeClientState();
	}

	@UiThread
	public void showTutorialBadQuestion() {
		bubbleView.updateUI(true, true,
				R.string.tutorial_bad_questions);

		// Anchored by the menu button.
		bubbleView.setOrigin(openMenu.getLeft(), menuButtonContainer.getHeight(),
				11);

		bubbleView
				.setButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Dismissing leads to the back tutorial.
						hideTutorial();
						showTutorial(Tutorial.BACK, null);
					}
				});

		stateForUser.badQuestionsTutorialShown = true;
		clientStateHandler.storeClientState();
	}

	@UiThread
	public void showTutorialTapBack() {
		bubbleView.updateUI(false, true,
				R.string.tutorial_anna_back);
		// Anchored at the left under the menu bar.
		bubbleView.setOrigin(0, menuButtonContainer.getHeight(), 11);
		stateForUser.backTutorialShown = true;
		clientStateHandler.storeClientState();
	}

	@UiThread
	protected void showToast(String s) {
		// Uses the application context for the toast.
		Toast.makeText(getApplication(), s, Toast.LENGTH_LONG).show();
	}

	@UiThread
	protected void showToastShort(String s) {
		Toast.makeText(getApplication(), s, Toast.LENGTH_SHORT).show();
	}

	// ///////////////////////////////
	// UI CALLBACKS FROM MENU
	// ///////////////////////////////

	@Click
	void endTurn() {
		// Asks before ending the turn.
		analytics.trackEndTurnSelected();

		showReallyEndTurnDialog();
	}

	@Click
	void back() {
		// Closes the screen and frees the board.
		GameActivity.this.finish();
		// Released here, on the UI thread that also draws the board, as handleOnBackPressed does.
		boardView.freeBoardFromMemory();
	}

	@Click
	void openNewMessageChat() {
		// Shares the chat action.
		openChat();
	}

	@Click
	void openChat() {
		// Chat needs a connection and a loaded game.
		if (!serverConnection.isOnline() || gameSetup == null
				|| game == null) {

			Toast.makeText(getApplication(), getString(R.string.no_server_connection), Toast.LENGTH_SHORT).show();
		} else {
			settingsMenu.setVisibility(View.GONE);
			// Resets the unread counter before opening.
			gameMenu.setChat(0);
			ChatActivity_.intent(this).gameId(gameSetup.getGameId())
					.opponent(game.opponent.name).startForResult(0);
		}
	}

	@Click
	void onSettingsMenu() {

		// Toggles the menu and hides the bubble.
		hideTutorial();

		/* Toggle visibility */
		settingsMenu.setVisibility(settingsMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Click
	void onResign() {
		// Resigning needs a connection and a game.
		if (!serverConnection.isOnline() || game == null) {
			Toast.makeText(getApplication(), getString(R.string.no_server_connection), Toast.LENGTH_SHORT).show();
			return;
		}

		analytics.trackResignSelected();
		settingsMenu.setVisibility(View.GONE);

		// Resigning is allowed only on the player's turn.
		if (game.myTurn) {
			showReallyResignDialog();
		} else {
			standardDialog.showOKDialog(
					getString(R.string.wait_for_turn_to_resign),
					null);
		}
	}

	@Click
	void onSwapTiles() {
		settingsMenu.setVisibility(View.GONE);

		// Needs rendered tiles.
		if (this.currentQuestionTiles != null) {

			analytics.setCurrentScreen("SwapTiles");

			swapView.addSwapSwapQuestionListener(new SwapQuestionsView.SwapQuestionListener() {

				@Override
				public void onCancel() {
					analytics.setCurrentScreen("SwapTilesDismiss");
					dimmer.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onSwapRequested(List<QuestionTile> questions) {
					analytics.setCurrentScreen("SwapTilesDismiss");
					dimmer.setVisibility(View.INVISIBLE);
					// The chosen tiles are sent to be combined.
					gameSetup.combineSelectedTiles(questions);
				}

				public void onQuestionsSwapped() {

					swapView.setVisibility(View.INVISIBLE);
					dimmer.setVisibility(View.INVISIBLE);
				}
			});

			// Passes the score, preferring the last answer's lifelineCount.
			swapView.setCurrentQuestionTiles(
					currentQuestionTiles, answer != null ? answer.lifelineCount : game.player.level);
			dimmer.setVisibility(View.VISIBLE);

			/* hide the tutorial bubble */
			hideTutorial();

		}
	}

	@Click
	void onReportQuestion() {
		settingsMenu.setVisibility(View.GONE);

		// Opens the report screen.
		ReportBadQuestionActivity_.intent(this).startForResult(0);
	}

	@Override
	public void onGetGame(Game game) {
		
		// A reload replays the held answer.
		if (questionAnswerToCallOnGameRefresh != null) {
			onQuestionAnswer(questionAnswerToCallOnGameRefresh);
		}
	}

	/**
	 * Messages the tutorial bot can show.
	 */
	enum BotMessage {
		/**
		 * Each value selects one branch in showTutorialAnnaSpeaking.
		 */
		WELCOME,

		WELL_DONE_MULTIPLIER_CORRECT,

		EXPLAIN_MULTIPLIER,

		EXPLAIN_TANK,

		WELL_DONE_TANK,
	}

	/**
	 * Tutorial popups shown on the game screen.
	 */
	enum Tutorial {
		/**
		 * Each value is mapped to one show method in showTutorial.
		 */
		ANNA_SPEAKING,
		DROP,
		DRAG,
		SCORE,
		GOAL,
		ACTIONS_LEFT,
		BAD_QUESTIONS, BACK,

	}

	/**
	 * A static class keeping an explicit activity reference, so it removes itself once done.
	 */
	static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final GameActivity activity;

		MyOnGlobalLayoutListener(GameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			// Waits until the tile container has a valid left position before placing the drag tile
			// tooltip, then stops listening.
			if (activity.tilesViewContainer.getLeft() != 0 &&
					!activity.tilesViewContainerHasBeenMeasured) {
				// The drag tutorial shows only on the player's turn in a running game.
				if (activity.game != null && activity.game.myTurn &&
						activity.game.status == GameState.S) {
					activity.showTutorial(Tutorial.DRAG, null);
				}
				// Set so later layouts do nothing.
				activity.tilesViewContainerHasBeenMeasured = true;

				activity.tilesViewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			} else if (!activity.tilesViewContainerHasBeenMeasured
					&& activity.tilesViewContainer.getVisibility() == View.VISIBLE) {
				// Request for a redraw if the tile container location is not available. A finished
				// game hides the tiles (GONE, left 0): asking again then would never end.
				activity.tilesViewContainer.requestLayout();
			}
		}
	}
}
