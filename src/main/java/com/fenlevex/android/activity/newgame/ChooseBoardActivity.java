/*
 * Lets the user pick a game board for a pending invitation, choose how questions are selected and
 * whether lifelines are used, buy locked boards, and then send the invitation. onCreate wraps the
 * user's maps in a gallery adapter and starts loading them; initViews sizes the gallery, builds
 * the toggle pairs and wires the selection and click listeners. Selecting a board decides whether
 * the buy or the play button shows. Playing writes the map, selection mode and lifeline flag into
 * the invitation and sends it; invitationListener's outcome sets the activity result and finishes.
 * Map model callbacks, received only between onStart and onStop, refresh the view through
 * updateView.
 */
package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.BuyCoinzActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.board.BasicGameMaps;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.invitation.InvitationHelper;
import com.fenlevex.android.domain.model.invitation.InvitationOpponent;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.server.ImageDownloadService;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.view.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;

@EActivity
public class ChooseBoardActivity extends FenlevexActivity implements BasicGameMaps.BasicGameMapModelListener {
	/**
	 * Reference screen height for scaling the indicator stroke: the stroke width is screenHeight *
	 * 14 / 680, so a 1360 px tall screen gives a 28 px stroke.
	 */
	private final static int BOARD_HEIGHT = 680;

	int mapDisplaySize;
	MapsAdapter adapter;

	private BasicGameMaps basicGameMaps;
	/**
	 * Side length in pixels of each square gallery image and of the selection indicator bitmap. It
	 * stays 0 until calculateGalleryImageSize runs in initViews.
	 */
	int galleryImageHeight = 0;

	@Pref
	UserPref_ userPref;
	 	

	@Bean
	QuestionPacks questionPacks;
	

	@ViewById
	BasicMenu menu;
	@ViewById
	Button buyButton, playButton;
 
    @ViewById
    Gallery boardGallery; 
    
	@ViewById
	View mapDescriptionLayout;
	@ViewById
	TextView gameBoardTitle, gameBoardSubTitle;
	@ViewById
	StandardDialogHandler standardDialog;
	@Bean
	ImageDownloadService imageCache;

	
	@ColorRes
	int greenColor, toggleButtonNotSelected;
	
    @ViewById
    ImageView selectedIndicator;
    
    
    @ViewById
    Button individualQuestionsTogglebutton, randomQuestionsTogglebutton;
    @ViewById
    Button lifelinesOnTogglebutton, lifelinesOffTogglebutton;
	

	private FenlevexInventory inventory; 
	
    // the selected map
	protected BasicGameMap selectedMap;

	int selectedPosition;

	/**
	 * Mirrors the lifeline toggle, where index 0 means on. It is sent as invitation.setAccepted.
	 */
	boolean useLifeLines = true;
	private ToggleButton difficultyToggleButton;
	private ToggleButton lifelineToggleButton;

	/**
	 * Tracks the question-mode toggle, where index 0 means individual. difficulty is the value
	 * actually sent and stays null when the pack offers fewer than two difficulties.
	 */
	private boolean individualQuestions = true;
	ReceivedInvitation.QuestionSelectionMode difficulty;
	
	@Bean
	UserDatabase userDatabase;
	
	@Bean
	InvitationHelper invitationHelper;

	@Extra
	PendingInvitation invitation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		basicGameMaps = userDatabase.getGameMaps();
		
		// The adapter is built on the model's list before loading starts, so loaded maps show up
		// only after updateView calls notifyDataSetChanged.
		adapter = new MapsAdapter(this, basicGameMaps.getGameMaps());
		
 		basicGameMaps.loadGameMaps();
		
		mapDisplaySize = getResources().getDimensionPixelSize(R.dimen.map_thumb_width);
		inventory = userDatabase.getInventory();
		// Opens the store with the user's inventory; onDestroy drops the reference again.
		store.open(this, inventory); 
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and removed in onStop, so purchase and refresh callbacks only reach the
		// activity while it is started.
		basicGameMaps.addListener(this);
		

		String title = getResources().getString(R.string.choose_gameboard_title);
		menu.onStart(this, title, userDatabase.getUser());
		
		// Runs on every start, so the buy or play state is rebuilt, for example after coins are
		// bought in another screen.
		updateView();
	}

	@Override
	public void onStop() {
		super.onStop();
		basicGameMaps.removeListener(this);
		menu.onStop();

	}
	
	@AfterViews
	public void initViews() {

		int screenHeight;
		Display display = getWindowManager().getDefaultDisplay(); 
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;
        
		initButtons(screenHeight);
		
		// Must run before drawSelectedIndicator, because the indicator bitmap is created at
		// galleryImageHeight pixels square.
		calculateGalleryImageSize();
		

		drawSelectedIndicator(screenHeight);
		boardGallery.setAnimationDuration(1500);
 		
		adjustSubtitle();
		
		// Fires for the centred gallery item: it updates the title texts and the selection, then
		// shows the buy button labelled with the price for an unpurchased map, or the play button
		// otherwise. updateView repeats this same decision.
		boardGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {

				BasicGameMap map = adapter.getItem(position);
				
				gameBoardTitle.setText(map.name);
				gameBoardSubTitle.setText(map.description);
				
				ChooseBoardActivity.this.selectedMap = map;
				
				ChooseBoardActivity.this.selectedPosition = position;
				
				if(!map.purchased) {
					String buy = getResources().getString(R.string.btn_label_buy_for, map.price);				
					
					buyButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.GONE);
 
					buyButton.setText(buy);
				} else {
					buyButton.setVisibility(View.GONE);
					playButton.setVisibility(View.VISIBLE);
 
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		// Tapping an unpurchased board offers to buy it. Tapping an owned board selects it and
		// asks for confirmation before sending.
		boardGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				BasicGameMap map = adapter.getItem(position);
				
				if(!map.purchased) {
					showBuyBoardDialog(map);
				}
				else{
					gameBoardTitle.setText(map.name);
					gameBoardSubTitle.setText(map.description);
					
					ChooseBoardActivity.this.selectedMap = map;
					
					showReallyInviteDialog();
				}
			}
		});

		boardGallery.setAdapter(adapter);

		// Without a question pack the invitation cannot be completed, so the activity closes
		// itself.
		if (!invitation.hasQuestionPack()) {
			finish();
		} else {
			// With only one difficulty the mode toggles are hidden and no selection mode is sent.
			// Otherwise the mode starts as INDIVIDUAL, matching individualQuestions = true.
			if (questionPacks.findPack(invitation.getQuestionPackId()).getDifficulties().size() < 2) {
				individualQuestionsTogglebutton.setVisibility(View.GONE);
				randomQuestionsTogglebutton.setVisibility(View.GONE);
				difficulty = null;
			} else {
				difficulty = ReceivedInvitation.QuestionSelectionMode.INDIVIDUAL;
			}
		}
	}

	/**
	 * Caps the subtitle so it fits under the title inside the description layout's declared
	 * height.
	 */
	private void adjustSubtitle() {
		gameBoardSubTitle.getViewTreeObserver()
		.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation") 
			@Override
			public void onGlobalLayout() {
				
				int totalHeight = mapDescriptionLayout.getLayoutParams().height;

				int titleHeight = gameBoardTitle.getLineHeight();
				int otherLinesHeight = gameBoardSubTitle.getLineHeight();
				// For example, with a height of 200, a title line of 40 and subtitle lines of 32,
				// (200 - 40) / 32 gives 5 lines.
				int maxLines = (totalHeight - titleHeight) / otherLinesHeight;
				
				gameBoardSubTitle.setMaxLines(maxLines);
				
				// remove observer again to not take always the one chosen first
				gameBoardSubTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				
			}
		});
	}

	private void initButtons(int screenHeight) {
		
		
		// Each helper pairs two buttons. Index 0 is individual questions or lifelines on, and
		// index 1 is random or off, as the click handlers below use them.
		difficultyToggleButton = new ToggleButton(screenHeight, 0, 
				toggleButtonNotSelected, individualQuestionsTogglebutton, randomQuestionsTogglebutton);
 
		
		lifelineToggleButton = new ToggleButton(screenHeight, 0, 
				toggleButtonNotSelected, lifelinesOnTogglebutton, lifelinesOffTogglebutton);

		
	}
	
	/**
	 * Draws a square bitmap with a green stroked border and puts it in selectedIndicator to frame
	 * the centred board. If creating the bitmap runs out of memory, it requests garbage collection
	 * and retries once; if that also fails, it returns without setting an image.
	 */
	private void drawSelectedIndicator(int screenHeight) {

		Bitmap photo = null; 
		
		try {
			photo = Bitmap.createBitmap(galleryImageHeight,
					galleryImageHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			if (photo == null) {
				System.gc();
				try {
					photo = Bitmap.createBitmap(galleryImageHeight, galleryImageHeight,
							Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError oome) {
					return;
				}
			}
		}
		
		Canvas canvas = new Canvas(photo);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(greenColor);
		
		// The cast makes this float division: a 1280 px screen gives 1280 * 14 / 680.0, about
		// 26.35 px.
		float font_size = screenHeight * 14 / (float) BOARD_HEIGHT; 
		paint.setStrokeWidth(font_size);
	    
		
		// The stroke is centred on the bitmap's edges, so only about half of its width is visible
		// inside the bitmap.
		canvas.drawRect(canvas.getClipBounds(), paint);
		
		
		selectedIndicator.setImageBitmap(photo);
	}

	/**
	 * Starts from the screen height, subtracts the declared heights of the top navigation,
	 * questions, lifelines and play rows, removes a further 15.1515% as spacing, and caps the
	 * result at half the screen. For example, a 1280 px screen with rows of 120, 100, 100 and 120
	 * leaves 840, then int(840 - 127.27) = 712, capped to 640.
	 */
	private void calculateGalleryImageSize() {
        Display display = getWindowManager().getDefaultDisplay();

        int screenHeight;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;
		
		galleryImageHeight = 0;

		galleryImageHeight = screenHeight;

		int topHeight = findViewById(R.id.top_navigation).getLayoutParams().height;
		galleryImageHeight = galleryImageHeight  - topHeight;

		int questionsHeight = findViewById(R.id.questions).getLayoutParams().height;
		galleryImageHeight = galleryImageHeight  - questionsHeight ;

		
		int lifelinesHeight = findViewById(R.id.lifelines).getLayoutParams().height;
		galleryImageHeight = galleryImageHeight  - lifelinesHeight ;
 
		
		int playHeight = findViewById(R.id.play).getLayoutParams().height;
		galleryImageHeight = galleryImageHeight  - playHeight ;

		float mapspace = 0.151515f * galleryImageHeight;
		galleryImageHeight = (int) (galleryImageHeight - mapspace);

		if (galleryImageHeight > screenHeight / 2) {
			galleryImageHeight = screenHeight / 2;
		}
 
	}
	
	/**
	 * Passes resource id 0 because getView inflates gallery_sample itself instead of relying on
	 * the default layout.
	 */
	public class MapsAdapter extends ArrayAdapter<BasicGameMap> {   
		
		public MapsAdapter(Context context, List<BasicGameMap> maps) {
			super(context, 0, maps);
		} 
		@Override
		public int getPosition(BasicGameMap item) {
			return super.getPosition(item);
		}
	 
		@Override
		public BasicGameMap getItem(int position) {
			return super.getItem(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView; 
			// Inflation, scaling and the price tag happen only for a new view. A reused
			// convertView keeps the price tag it was given when first inflated.
			if(v == null) {
				LayoutInflater vi = (LayoutInflater)LayoutInflater.from(getContext());
				v = vi.inflate(R.layout.gallery_sample, null);

				Utils.scaleView(v, app.getScaleX(), app.getScaleY());
 				
				adjustPriceTag(position, v);
				
			}

			BasicGameMap map = getItem(position);

			ImageView image = (ImageView)v.findViewById(R.id.boardImage);
			ViewGroup.LayoutParams params = image.getLayoutParams();
			// The image is forced to galleryImageHeight square, and the URL is built for the same
			// size, so the downloaded picture matches the slot.
			params.height = galleryImageHeight;
			params.width = galleryImageHeight;
			
 			String url = app.buildGameMapUrl(map, galleryImageHeight);

			// The position is stored as the view's tag before imageCache loads the map image into
			// it.
			image.setTag(position);
			imageCache.loadImage(url,  image, 1.0f, false);
			
			return v;
		}

		/**
		 * Hides the price layout for owned maps and otherwise shows the map's price as the text of
		 * its R.id.button child.
		 */
		private void adjustPriceTag(int position, View v) {
			View priceTagLayout = v.findViewById(R.id.maps_price_layout);
		
			BasicGameMap map = getItem(position);
			
			int visibility = View.VISIBLE;
			if(map.purchased) {
				visibility = View.GONE;
			}
  
			priceTagLayout.setVisibility(visibility);
			
			
           	TextView priceTag = (TextView)priceTagLayout.findViewById(R.id.button);
           	priceTag.setText(Integer.toString(map.price));

		}
	}

	/**
	 * Results from activities started here are not handled.
	 */
	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {

	}
	   

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.store = null;
		
	}


	/*
	 * dialogs
	 */
	
	protected void showReallyInviteDialog() {
		// The message uses the opponent's name and the title currently shown. On yes, the same
		// fields as in playThisBoard are written into the invitation and it is sent, but without
		// showing the spinner.
		String email = invitation.getOpponent().getName();
		String map = gameBoardTitle.getText().toString();
		String description = getString(R.string.really_want_to_play_with_details, 
				email, map);
		// show really invite dialog
		standardDialog.showTitleDialog(getString(R.string.really_want_to_play), description, 
				getString(R.string.yes), getString(R.string.choose_other), new StandardDialogHandler.DialogListenerAdapter() {
					@Override
					public void onYes() {
						if( selectedMap  != null) {
							invitation.setMap(selectedMap);
							invitation.setSelectionMode(difficulty);
							invitation.setAccepted(useLifeLines);
							invitationHelper.sendUserInvitation(invitation, invitationListener);
 						}
					}
				});
	}


	/**
	 * Runs on the UI thread. Its parameter shadows the selectedMap field, so the dialog and the
	 * purchase use the map passed in.
	 */
	@UiThread
	protected void showBuyBoardDialog(final BasicGameMap selectedMap) {
		String title = getString(R.string.maps_purchase_question);
		String description = getString(R.string.maps_purchase_description, 
				selectedMap.name, selectedMap.price);
		
		standardDialog.showTitleDialog(title, description, getString(R.string.buy_it), getString(R.string.dont_buy), 
				new StandardDialogHandler.DialogListenerAdapter() {
					@Override
					public void onYes() {
						buyGameBoard(selectedMap);
					}
				});
		
	}
	
	
	
	/**
	 * The purchase result arrives through onGameMapsPurchaseSuccess or onGameMapsPurchaseFailed;
	 * updateView is the method that hides this spinner again.
	 */
	protected void buyGameBoard(BasicGameMap selectedMap) {
		standardDialog.showSpinner("");
		userDatabase.getGameMaps().purchaseGameMap(selectedMap);
	}

	
	/**
	 * The spinner stays up while the invitation is sent. onInvitationError hides it, and the other
	 * outcomes show a dialog or finish the activity.
	 */
	@Click
	public void playThisBoard() {
		
		if( selectedMap  != null) {
			standardDialog.showSpinner("");
			
			invitation.setMap(selectedMap);
			invitation.setSelectionMode(difficulty);
			invitation.setAccepted(useLifeLines);
			invitationHelper.sendUserInvitation(invitation, invitationListener);
		}

	}
	@Click
	public void buyThisBoard() {
		// Uses the current selection, which the buy button only shows for while that map is
		// unpurchased.
		showBuyBoardDialog(selectedMap);
	}
	
	/**
	 * Runs on the UI thread so model callbacks can call it. After a purchase marks selectedMap as
	 * purchased, this swaps the buy button for the play button.
	 */
	@UiThread
	public void updateView() {
		standardDialog.hideSpinner();
 		
		adapter.notifyDataSetChanged();
		
		String title = getResources().getString(R.string.choose_gameboard_title);
		menu.setTitle(title);
				
		if( selectedMap  != null) {
			if(!selectedMap.purchased) {

				String buy = getResources().getString(R.string.btn_label_buy_for, selectedMap.price);				
				
				buyButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.GONE);
 
				buyButton.setText(buy);
			} else {
				buyButton.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE); 
 
			}
		}
		
 	}
	@Click
	void onChangeToRandomDifficultyLevel() {
		// Acts only on an actual change, so repeated taps neither reselect the toggle nor reset
		// the mode.
		if (individualQuestions) {
			difficultyToggleButton.selectIndex(1);
			individualQuestions = false;
			difficulty = ReceivedInvitation.QuestionSelectionMode.RANDOM;
		}
	}

	@Click
	void onChangeToIndividualDifficultyLevel() {

		// Switches back to index 0 and INDIVIDUAL only when random is currently active.
		if (!individualQuestions) {
			difficultyToggleButton.selectIndex(0);
			individualQuestions = true;
			difficulty = ReceivedInvitation.QuestionSelectionMode.INDIVIDUAL;
		}

	}

	
	@Click
	void onChangeLifelinesToOff() {
		// Index 1 of the lifeline pair means off; the flag is later passed to setAccepted.
		if(useLifeLines) {
			lifelineToggleButton.selectIndex(1);
			useLifeLines = false; 
		}
		
	}
	
	@Click
	void onChangeLifelinesToOn() {
		// Restores lifelines only if they were turned off.
		if(!useLifeLines) {
			lifelineToggleButton.selectIndex(0);
			useLifeLines = true; 
		}
		
	}


	@Override
	protected void handleOnBackPressed() {
		// Once an invitation outcome has set a code, back finishes with it: 3 for an existing
		// pending invite, RESULT_OK after sending or reaching the game limit. Before that, back
		// falls through to forceBack and reports RESULT_CANCELED.
		if (finishOnBackResult != null) {
			setResult(finishOnBackResult);
			finish();
		} else {
			forceBack();
			setResult(RESULT_CANCELED);
		}

	}
	
	Integer finishOnBackResult = null;
	
	/**
	 * Receives the outcome of sendUserInvitation. Every outcome except an error records
	 * finishOnBackResult, so pressing back afterwards still reports that outcome.
	 */
	final PendingInvitation.UserPendingInvitationModelListener invitationListener = new PendingInvitation.UserPendingInvitationModelListener() {
		
		// when user has a pending request for this opponent already
		@Override
		public void onUserHasPendingInvite(final InvitationOpponent opponent) {
			// Result code 3 is reported both on back and when the dialog is confirmed.
			finishOnBackResult = 3;

			standardDialog.showTitleDialog(getString(R.string.opponent_invited_title),
					getString(R.string.opponent_invited_description, opponent.getName()),
					getString(R.string.yes), 
					null, new StandardDialogHandler.DialogListenerAdapter() {
						@Override
						public void onYes() {
							setResult(3);
							finish();				
						}
					});

		}

		// when sending was successfull
		@Override
		public void onInvitationSent(GameOverview game) {
 			finishOnBackResult = RESULT_OK;

			// When a game comes back and the user is a player in it, the activity finishes with
			// RESULT_OK and opens that game. Otherwise it explains that the request was sent, and
			// finishes on confirmation.
			if (game != null && game.isPlayer) {
	      		setResult(RESULT_OK);
	      		finish();
	      		
				GameActivity_.intent(ChooseBoardActivity.this).gameId(game.id).startForResult(0);
			
			}
			else {
				standardDialog.showTitleDialog(getString(R.string.fenlevex_request_sent_title), 
						getString(R.string.fenlevex_request_sent_explanation),
						getString(R.string.yes), null, 
						StandardDialogHandler.wrapDialogListener(new StandardDialogHandler.NoChoiceDialogListener() {
							@Override
							public void onClick() {
								setResult(RESULT_OK);
								finish();
							}
						}));
			}
		}

		// when user exceeded max_games with the opponent
		@Override
		public void onMaxGamesReached() {
			// Reaching the game limit still counts as RESULT_OK for back.
			finishOnBackResult = RESULT_OK;
			
			standardDialog.showOKDialog(getString(R.string.fenlevex_max_requests_title), 
					getString(R.string.fenlevex_max_requests_description), 
					new StandardDialogHandler.NoChoiceDialogListener() {
						@Override
						public void onClick() {
							// Like the other outcomes, this finish reports RESULT_OK.
							// finishOnBackResult only applies when back is pressed.
							setResult(RESULT_OK);
							finish();
						}
					});
		}
		
		// when sending failed for some reason, with the reason if given
		@Override
		public void onInvitationError(String message) {
			// finishOnBackResult is left unchanged here, so back still cancels and the user can
			// retry.
			standardDialog.hideSpinner();		
			onNetworkFailure();
		}
		
    };

	/**
	 * Any model refresh rebuilds the view, including the map list and the buy or play state.
	 */
	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		updateView();
	}


	@Click
	void back() {
		// The on-screen back control takes the same path as the system back key.
		onBackPressed();
	}

	@Override
	public void onGameMapsPurchaseFailed(BasicGameMap map,
			com.fenlevex.android.server.ServerConnection.FenlevexErrorCode code) {
		// The dialog shows the shortfall, map.price minus the user's coinz; a 50-coin map with 30
		// coins owned shows 20. Confirming opens the coin purchase screen. Other error codes show
		// a generic failure.
		if (code == FenlevexErrorCode.NOT_ENOUGH_COINZ) {
			int usercoinz = userDatabase.getUser().getCoinz(); 

			String description = getString(R.string.more_coinz_for_purchase_description,
					(map.price - usercoinz));

			String yes = getString(R.string.choose_other);
			standardDialog.showYesOrNoDialog(description, getString(R.string.more_coinz_for_purchase_question),
					yes, 
					new StandardDialogHandler.DialogListenerAdapter() {
						@Override
						public void onYes() {
							BuyCoinzActivity_.intent(ChooseBoardActivity.this).start();
						}
					});

		} else {

			standardDialog.showOKDialog(R.string.map_purchase_failed, null);
		}

		
		
	}

	@Override
	@UiThread
	public void onNetworkFailure() {
		Utils.showNetworkError(this);
	}

	@Override
	public void onGameMapsPurchaseSuccess(BasicGameMap map) {
		// Only records the purchase for analytics; the button swap is left to updateView.
		analytics.trackMapPurchased(map);
	}





}
