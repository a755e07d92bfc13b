/*
 * Shows the player's personal statistics on three swipeable pages (questions, matches, opponents),
 * and offers to sell the feature when the user does not own it. Creation reads ownership, gets the
 * Stats model and opens the store. After views are bound, the toggle buttons and pager are built
 * and, for owners, a stats load starts. The activity listens to Stats between onStart and onStop,
 * and each model refresh rebuilds the pager so StatsPagerAdapter re-inflates the pages and calls
 * populateView with the loaded data. currentSelectedIndex is shared by the tab clicks, the pager's
 * swipe listener and onResume, and a public entry point starts a challenge through the
 * question-pack and board choosers.
 */
package com.fenlevex.android.activity.stats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Log;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListenerAdapter;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.game.QuestionDialogHandler;
import com.fenlevex.android.activity.newgame.ChooseBoardActivity_;
import com.fenlevex.android.activity.newgame.ChooseQuestionPackActivity_;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.invitation.InvitationOpponent;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.stats.Stats;
import com.fenlevex.android.domain.model.stats.Stats.StatsListener;
import com.fenlevex.android.domain.model.stats.StatsData;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.domain.model.store.FenlevexStoreListener;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.server.ImageDownloadService;
import com.fenlevex.android.view.StatsOpponentAdapter;
import com.fenlevex.android.view.StatsPieHandler;
import com.fenlevex.android.view.ToggleButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity
public class StatsActivity extends FenlevexActivity implements ModelListener, StatsListener, FenlevexStoreListener {
   @Bean GameSetup gameSetup;
   @ViewById BasicMenu menu;
   @Bean UserDatabase userDatabase;
   @Bean ImageDownloadService downloadService;

   @ViewById StandardDialogHandler standardDialog;
   @ViewById QuestionDialogHandler questionsDialog;
   @ViewById TextView nothingToReport;
   @ViewById Button questionsButton;
   @ViewById Button matchesButton;
   @ViewById Button opponentsButton;
   /**
    * Not view-injected: initButtons builds it from the three injected buttons, so it is null until
    * init has run.
    */
   ToggleButton viewToggleButton;
   @ViewById ViewPager viewPager;
   @SystemService LayoutInflater inflater;

   @ColorRes int toggleButtonNotSelected;
   
   @Extra String firstPage;

   /**
    * Read from the user's ownsFeatureTwo flag in onCreate and again on every onResume, so a change
    * of ownership is seen when the screen comes back.
    */
   boolean userHasStatistics = false;

   private int currentSelectedIndex = 0; // 0 - Questions, 1 - Matches, 2 - Opponents

   private Stats stats;
   private FenlevexInventory inventory;
   /**
    * The challenge being assembled. showInviteDialog creates it, and it is replaced by the one the
    * question-pack chooser returns.
    */
   PendingInvitation invitation;
   
   /**
    * Groups thousands with the French locale's separator whatever the device locale, and prints no
    * decimals, so 1234567 comes out as three groups, 1 234 567, joined by that separator.
    */
   private final DecimalFormat amountFormat = new DecimalFormat("#,###,###", new DecimalFormatSymbols(Locale.FRENCH));

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // Ownership and the Stats model are fetched here, and the later lifecycle steps read both,
      // so stats is non-null from this point until onDestroy.
      userHasStatistics = userDatabase.getUser().ownsFeatureTwo();
      stats = userDatabase.getStats(serverConnection);
      
      inventory = userDatabase.getInventory();
      // getPrice later looks up the product in this same inventory.
      store.open(this, inventory);
   }
   
   @Override public void onStart() {
      super.onStart();
      // Registering here and removing in onStop means refreshes arrive only while the screen is
      // visible; onModelRefresh then rebuilds the pager.
      stats.addListener(this);      
      String title = getResources().getString(R.string.stats_title);
      menu.onStart(this, title, userDatabase.getUser());
   }

   @Override protected void onStop() {
      super.onStop();
      stats.removeListener(this);
      menu.onStop();
   }
   
   @Override
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      // firstPage must hold a decimal page index from 0 to 2, because Integer.valueOf throws
      // NumberFormatException on null or non-numeric text.
      currentSelectedIndex = Integer.valueOf(firstPage);
   }

   @Override
   public void onResume() {
      super.onResume();
      
      userHasStatistics = userDatabase.getUser().ownsFeatureTwo();

      // There are three cases. An owner whose data has not arrived waits on a spinner, which the
      // refresh hides. A non-owner gets the purchase offer. An owner with data has the remembered
      // page re-highlighted.
      if (userHasStatistics && stats.getData() == null) {
         standardDialog.showSpinner("");

      } else if (!userHasStatistics) {
         // getPrice falls back to a placeholder text when the inventory has no product for the
         // product_id string.
         String price = getPrice();
         standardDialog.showTitleDialog(getResources().getString(R.string.purchase_confirmation_title),
               getResources().getString(R.string.purchase_confirmation_message, price),
               getResources().getString(R.string.buy_now),
               getResources().getString(R.string.no),
               new DialogListener() {
                  public void onYes() {
                     analytics.trackPersonalStatsPurchaseSelected();
                     // When billing is unavailable, only an OK notice is shown and no purchase
                     // starts.
                     if (store.isBillingAvailable()) {
                        // The activity is passed as the store listener, so the outcome arrives in
                        // onProductPurchased or one of the failure callbacks below.
                        store.purchaseProduct(StatsActivity.this, store.getInventory().getPrimaryFeature(), StatsActivity.this);
                     } else {
                        standardDialog.showOKDialog(getString(R.string.store_not_available), null);
                     }
                  };
                  public void onNo() {
                     analytics.trackPersonalStatsPurchaseCancelled();
                     // Declining or closing the offer leaves the screen, since a non-owner has
                     // nothing to view here.
                     onBackPressed();
                  }
                  public void onClose() {
                     analytics.trackPersonalStatsPurchaseCancelled();
                     onBackPressed();
                  }
               });

      } else if (userHasStatistics && stats.getData() != null) {
         standardDialog.hideSpinner();

         // Restores the highlight for currentSelectedIndex, which a swipe, a tab click or
         // setIntent may have changed.
         viewToggleButton.selectIndex(currentSelectedIndex);
      }
   }

   private String getPrice() {
      Product productOrNull = inventory.getProduct(getString(R.string.product_id));
      return (productOrNull != null) ? productOrNull.getLocalPrice() : "<unknown price>";
   }

   @Override
   @UiThread
   public void onModelRefresh(AbstractModel<?> model) {
      // Every model refresh rebuilds the whole pager; @UiThread posts the work to the main thread
      // because it touches views.
      refreshViews();
   }

   private void refreshViews() {
      // The spinner is dismissed only once data exists. A refresh without data still rebuilds the
      // pager, and its pages then stay unpopulated.
      if (stats.getData() != null) {
         standardDialog.hideSpinner();
      }

      // A new adapter makes the pager drop its pages and instantiate them again, so populateView
      // sees the current data.
      initViewPager();
      viewPager.setVisibility(View.VISIBLE);
   }

   private void initButtons(int screenHeight) {
      // The toggle wraps the three page buttons in page order (questions, matches, opponents),
      // matching currentSelectedIndex values 0 to 2.
      viewToggleButton = new ToggleButton(screenHeight, 0, toggleButtonNotSelected, questionsButton, matchesButton, opponentsButton);
   }

   @Override protected void onDestroy() {
      super.onDestroy();
      // Drops the model reference and has userDatabase clear its stats, so they are not kept after
      // this screen goes away.
      stats = null;
      userDatabase.clearStats();
   }

   @Override
   @UiThread
   public void onNetworkFailure() {
      // A network failure shows the error and ends the screen; nothing retries here.
      Utils.showNetworkError(this);
      finish();
   }

   @AfterViews
   void init() {
      // The display metrics supply the pixel height that initButtons hands to the toggle.
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      
      display.getMetrics(metrics);
      
      initButtons(metrics.heightPixels);
      // The pager is set up before any data arrives; its pages stay empty until a refresh rebuilds
      // it.
      initViewPager();
      
      // Only owners load here; for a non-owner the load starts from onProductPurchased after
      // buying.
      if (userHasStatistics)
         stats.loadStats();
   }

   private void initViewPager() {
      viewPager.setAdapter(new StatsPagerAdapter(this));
      // The page is restored from currentSelectedIndex, so rebuilding the adapter on refresh keeps
      // the user on the same page.
      viewPager.setCurrentItem(currentSelectedIndex);
      // A swipe moves the toggle highlight and updates currentSelectedIndex.
      viewPager.setOnPageChangeListener(new OnPageChangeListener() {
         @Override public void onPageSelected(int index) {
            currentSelectedIndex = index;
            viewToggleButton.selectIndex(index);
         }

         @Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
         @Override public void onPageScrollStateChanged(int arg0) {}
      });
   }

   /**
    * StatsPagerAdapter calls this for each page it creates. Index 0, 1 and 2 select questions,
    * matches and opponents. With no data yet, or any other index, the inflated layout is left
    * untouched.
    */
   final void populateView(int index, View view) {
      StatsData statsData = stats.getData();

      if (statsData != null) {
         if(index == 0) {
            populateQuestionsView(view, statsData);
         } else if(index == 1){
            populateMatchesView(view, statsData);
         } else if (index == 2) {
            populateOpponentsView(view, statsData);
         }
      }
   }
   
   private void populateOpponentsView(View view, StatsData statsData) {
      // header row above the opponent list
      final ListView listView = (ListView) view.findViewById(R.id.opponentsList);
      // Inflated without a parent and added as a list header, so it scrolls with the opponents.
      // Each page instantiation inflates a fresh list, so the header is added once per view.
      final View listItem = inflater.inflate(R.layout.stats_opponents_list_item_view, null);
      listView.addHeaderView(listItem);
      
      // The header gets the same status and navigation bar insets that the pager applies to the
      // whole page.
      Utils.applyInsets(listItem, app.getStatusBarHeight(), app.getNavBarHeight());
      
      StatsOpponentAdapter adapter = new StatsOpponentAdapter(this, statsData.opponents, downloadService);
      listView.setAdapter(adapter);
   }
   
   private void populateMatchesView(View view, StatsData statsData) {
      ((TextView) view.findViewById(R.id.matchesPlayed)).setText(formatAmount(statsData.matchesPlayed));
      
      // Each percentage is a share of matches played, rounded to one decimal in the device locale;
      // for example, 12 won of 48 played gives "12 (25.0%)". With no matches played, only the
      // count is shown, which keeps a NaN or infinite percentage off screen.
      String wins = formatAmount(statsData.matchesWon) + (statsData.matchesPlayed != 0 ?
            " (" + roundToOneDigit((statsData.matchesWon / (float) statsData.matchesPlayed) * 100.f) + "%)" : "");
      String losses = formatAmount(statsData.matchesLost)+ (statsData.matchesPlayed != 0 ?
            " (" + roundToOneDigit((statsData.matchesLost / (float) statsData.matchesPlayed) * 100.f) + "%)" : "");
      String draws = formatAmount(statsData.matchesDrawn)+ (statsData.matchesPlayed != 0 ?
            " (" + roundToOneDigit((statsData.matchesDrawn / (float) statsData.matchesPlayed) * 100.f) + "%)" : "");

      ((TextView) view.findViewById(R.id.matchesWon)).setText(wins);
      ((TextView) view.findViewById(R.id.matchesLost)).setText(losses);
      ((TextView) view.findViewById(R.id.matchesDrawn)).setText(draws);
      ((TextView) view.findViewById(R.id.streak)).setText(formatAmount(statsData.currentStreak) + (blank(statsData.currentStreakOpponent) ? "" : " (" + getString(R.string.stats_versus) + " " + statsData.currentStreakOpponent + ")"));
      ((TextView) view.findViewById(R.id.timeouts)).setText(formatAmount(statsData.matchesTimedOut));

      ((TextView) view.findViewById(R.id.totalPoints)).setText(formatAmount(statsData.totalPoints));
      ((TextView) view.findViewById(R.id.averagePoints)).setText(roundToOneDigit(statsData.averagePoints));
      ((TextView) view.findViewById(R.id.bestStreak)).setText(String.valueOf((int)statsData.bestStreak));

      // Durations arrive in seconds and are scaled to milliseconds for getTimeFormat, and a zero
      // or negative total hides the whole row. Total play time shows days down to whole seconds;
      // for example, 90061 s becomes 1 day, 1 hour, 1 minute and 1 second in the unit strings.
      if (statsData.totalPlayTime <= 0.) {
         view.findViewById(R.id.totalPlayTimeView).setVisibility(View.GONE);
      } else {
         ((TextView) view.findViewById(R.id.totalPlayTime)).setText(getTimeFormat(statsData.totalPlayTime * 1000., true, true, true, true, false));
      }

      // Average match time passes showSeconds as false, so it prints only days, hours and minutes,
      // and an average under one minute yields an empty string.
      if (statsData.averageMatchTime <= 0.) {
         view.findViewById(R.id.averageMatchTimeView).setVisibility(View.GONE);
      } else {
         ((TextView) view.findViewById(R.id.averageMatchTime)).setText(getTimeFormat(statsData.averageMatchTime * 1000., true, true, true, false, false));
      }
   }

   private boolean blank(String s) {
      // Null, empty and whitespace-only names all count as blank, which leaves the versus suffix
      // off the streak.
      return s == null || s.trim().equals("");
   }
   
   private String roundToOneDigit(double n) {
      // Uses the device locale, so the decimal separator can differ from formatAmount's French
      // grouping; for example, 66.66 becomes 66.7.
      return String.format(Locale.getDefault(), "%.1f", n);
   }

   private String formatAmount(long n) {
      return amountFormat.format(n);
   }
   
   private void populateQuestionsView(View view, StatsData statsData) {
      ((TextView) view.findViewById(R.id.questionsAnswered)).setText(formatAmount(statsData.questionsAnswered));
      
      // For example, 30 correct of 40 answered gives "30 (75.0%)"; with nothing answered only the
      // count appears.
      String percentage =  formatAmount(statsData.questionsCorrect)
            + (statsData.questionsAnswered == 0 ? "" :
               " (" + roundToOneDigit(100 * ((float) statsData.questionsCorrect / statsData.questionsAnswered)) + "%)");
      
      ((TextView) view.findViewById(R.id.questionsCorrect)).setText(percentage);

      // Total answering time is always shown, with seconds to one decimal unless the part under a
      // full minute is zero.
      String timeInfo = getTimeFormat((statsData.totalTime * 1000.), true, true, true, true, true);
      ((TextView) view.findViewById(R.id.totalTimeInfo)).setText(timeInfo);

      // A fastest time of zero or less hides its row, as with the match times.
      if (statsData.fastestTime > 0.) {
         String fastestTimeInfo = getTimeFormat((statsData.fastestTime * 1000.), true, true, true, true, true);
         ((TextView) view.findViewById(R.id.fastestTime)).setText(fastestTimeInfo);
      } else {
         view.findViewById(R.id.fastestTimeView).setVisibility(View.GONE);
      }

      // Each ratio is the percentage of correct answers in one category. For category one the zero
      // test is on the total, replacing the NaN or infinity the float division gives. For the
      // other five the test is on the correct count, which also turns 0/0 into 0.
      float cat1Ratio = 100 * (statsData.categoryOneCorrect / (float) statsData.categoryOneTotal);
      if (statsData.categoryOneTotal == 0) {
         cat1Ratio = 0;
      }

      float cat2Ratio = 100 * (statsData.categoryTwoCorrect / (float) statsData.categoryTwoTotal);
      if (statsData.categoryTwoCorrect == 0) {
         cat2Ratio = 0;
      }

      float cat3Ratio = 100 * (statsData.categoryThreeCorrect / (float) statsData.categoryThreeTotal);
      if (statsData.categoryThreeCorrect == 0) {
         cat3Ratio = 0;
      }

      float cat4Ratio = 100 * (statsData.categoryFourCorrect / (float) statsData.categoryFourTotal);
      if (statsData.categoryFourCorrect == 0) {
         cat4Ratio = 0;
      }

      float cat5Ratio = 100 * (statsData.categoryFiveCorrect / (float) statsData.categoryFiveTotal);
      if (statsData.categoryFiveCorrect == 0) {
         cat5Ratio = 0;
      }

      float cat6Ratio = 100 * (statsData.categorySixCorrect / (float) statsData.categorySixTotal);
      if (statsData.categorySixCorrect == 0) {
         cat6Ratio = 0;
      }

      // The insertion order (geo, scientific, pics, history, pro, culture) settles ties.
      // Collections.sort is stable, so among equal ratios the earlier entry ranks as better.
      List<CategoryHolder> categories = new ArrayList<CategoryHolder>();

      categories.add(new CategoryHolder(this, R.string.cat_1, R.drawable.question_type_geo, cat1Ratio));
      categories.add(new CategoryHolder(this, R.string.cat_4, R.drawable.question_type_scientific, cat4Ratio));
      categories.add(new CategoryHolder(this, R.string.cat_6, R.drawable.question_type_pics, cat6Ratio));
      categories.add(new CategoryHolder(this, R.string.cat_5, R.drawable.question_type_history, cat5Ratio));
      categories.add(new CategoryHolder(this, R.string.cat_3, R.drawable.question_type_pro, cat3Ratio));
      categories.add(new CategoryHolder(this, R.string.cat_2, R.drawable.question_type_culture, cat2Ratio));

      // highest ratio first
      Collections.sort(categories, new Comparator<CategoryHolder>() {
         @Override
         public int compare(CategoryHolder lhs, CategoryHolder rhs) {
            // The arguments are swapped to sort in descending order, so index 0 is the best
            // category and index 5 the worst.
            return Float.compare(rhs.ratio, lhs.ratio);
         }
      });

      ((TextView) view.findViewById(R.id.bestCat)).setText(getString(categories.get(0).text));
      ((ImageView) view.findViewById(R.id.bestCatImage)).setImageResource(categories.get(0).image);

      ((TextView) view.findViewById(R.id.worstCat)).setText(getString(categories.get(5).text));
      ((ImageView) view.findViewById(R.id.worstCatImage)).setImageResource(categories.get(5).image);

      // With nothing answered, both category image rows are hidden, though the label text set
      // above stays. The pie chart then receives the six ratios in its own order (four, two, five,
      // one, three, six), not in ranking order.
      if (statsData.questionsAnswered == 0) {
         view.findViewById(R.id.worstCatImageView).setVisibility(View.GONE);
         view.findViewById(R.id.bestCatImageView).setVisibility(View.GONE);
      }
      ((StatsPieHandler) view.findViewById(R.id.pieChart)).setRatios(cat4Ratio, cat2Ratio, cat5Ratio, cat1Ratio, cat3Ratio, cat6Ratio);
   }
   
   /**
    * Formats a duration given in milliseconds as days, hours, minutes and seconds.
    * The flags choose which units are shown; with showDeciSeconds the seconds
    * are shown with one decimal.
    * @return String, formatted time in human readable format
    */
   private String getTimeFormat(double milliSeconds, boolean showDays, boolean showHours, boolean showMinutes, boolean showSeconds, boolean showDeciSeconds) {
      // The cast binds before the division, so the milliseconds are truncated to a whole number
      // and then to whole seconds. A trace of 3723500 ms gives 3723 s: seconds 3723 % 60 = 3,
      // minutes 62 % 60 = 2, hours 1, days 0.
      long totalSeconds = (long) milliSeconds / 1000;

      // The slots hold days, hours, minutes and seconds, in that order.
      long[] result = { 0, 0, 0, 0 };
      long rest;

      rest = totalSeconds;

      // Each step keeps the remainder within its unit (60, 60, then 24) and carries the quotient
      // up; days take whatever is left, with no upper limit.
      if (totalSeconds < 60) {
         result[3] = rest;
      } else {
         result[3] = rest % 60;
      }

      rest = rest / 60;
      if (rest < 60) {
         result[2] = rest;
      } else {
         result[2] = rest % 60;
      }

      rest = rest / 60;
      if (rest < 24) {
         result[1] = rest;
      } else {
         result[1] = rest % 24;
      }

      result[0] = rest / 24;

      String info = "";
      // Days, hours and minutes appear only when enabled and non-zero, each followed by a space;
      // the trim at the end removes the trailing one when seconds are off.
      if (showDays && (result[0] > 0 )) {
         info += String.format("%d" +  getResources().getString(R.string.days_unit)+ " ", result[0]);
      }

      if (showHours && (result[1] > 0 )) {
         info += String.format("%d" +  getResources().getString(R.string.hours_unit)+ " ", result[1]);
      }

      if (showMinutes && (result[2] > 0 )) {
         info += String.format("%d" +  getResources().getString(R.string.minutes_unit)+ " ", result[2]);
      }

      // For a non-negative duration result[3] is never negative, so seconds are written whenever
      // showSeconds is set, even as 0.
      if (showSeconds && (result[3]>=0)) {
         // subSecond is the time under a full minute in milliseconds: for 3723500 ms it is 500 + 3
         // * 1000 = 3500, printed as 3.5 with the seconds unit. When it is zero, or tenths are
         // off, whole seconds are printed instead.
         long subSecond = (long)milliSeconds % 1000 + result[3] * 1000;
         if ((subSecond > 0 ) && showDeciSeconds) {
            info += String.format(Locale.getDefault(), "%.1f"+ getResources().getString(R.string.seconds_unit), ((float)subSecond)/1000f);
         } else {
            info += String.format("%d"+ getResources().getString(R.string.seconds_unit), result[3]);
         }
      }

      return info.trim();
   }

   @Click
   void onChangeToQuestionsView() {
      // Each tab click records the screen name, stores the page index, and moves both the
      // highlight and the pager. When the page actually changes, the pager listener repeats the
      // same update.
      analytics.setCurrentScreen("StatsQuestions");
      currentSelectedIndex = 0;
      viewToggleButton.selectIndex(currentSelectedIndex);
      viewPager.setCurrentItem(currentSelectedIndex);
   }

   @Click
   void onChangeToMatchesView() {
      analytics.setCurrentScreen("StatsMatches");
      currentSelectedIndex = 1;
      viewToggleButton.selectIndex(currentSelectedIndex);
      viewPager.setCurrentItem(currentSelectedIndex);
   }

   @Click
   void onChangeToOpponentsView() {
      analytics.setCurrentScreen("StatsOpponents");
      currentSelectedIndex = 2;
      viewToggleButton.selectIndex(currentSelectedIndex);
      viewPager.setCurrentItem(currentSelectedIndex);
   }

   @Click
   void back() {
      onBackPressed();
   }

   @Override
   public void onProductPurchased(Purchase purchaseOrNull) {
      // A successful purchase starts the stats load, and the resulting refresh hides any spinner
      // and fills the pages; userHasStatistics is re-read only on the next onResume.
      Toast.makeText(getApplication(), getString(R.string.purchase_succeeded), Toast.LENGTH_LONG).show();
      stats.loadStats();
   }

   @Override
   public void onProductPurchaseFailed(String sku, int errorCode) {
      // Error code -1005 closes the screen without a toast; any other code shows a failure toast
      // naming the SKU. Either way the activity finishes.
      if (errorCode != -1005) {
         Toast.makeText(getApplication(), getString(R.string.purchase_failed, sku), Toast.LENGTH_LONG).show();
      }
      finish();
   }

   @Override
   public void onProductPurchaseRegistrationFailed(Product purchase) {
      // The stats load is still attempted when registering the purchase fails.
      stats.loadStats(); 
   }

   @Override
   public void willShowLoadingSpinner() {
      // The store's loading phases reuse the same dialog spinner that is shown while stats load.
      standardDialog.showSpinner("");
   }

   @Override
   public void willHideLoadingSpinner() {
      standardDialog.hideSpinner();
   }

   public void showInviteDialog(String opponentName, long id, Origin origin) {
      // A fresh invitation replaces any earlier one. The Opponent is built from just the id and
      // name, with the remaining constructor arguments given null, 0 and false.
      invitation = new PendingInvitation();
      Opponent opponent = new Opponent(id, opponentName, null, 0, false);
      invitation.setOpponentAndOrigin(opponent, origin);
      showReallyInviteDialog();
   }
   
   @UiThread
   protected void showReallyInviteDialog() {
      // Reads the name back from the invitation, so showInviteDialog must have set it first;
      // @UiThread moves the dialog onto the main thread.
      String opponentName = invitation.getOpponent().getName();
      
      standardDialog.showTitleDialog(getString(R.string.speakeasy), getString(R.string.confirm_challenge, opponentName),
            getString(R.string.yes), getString(R.string.no), new DialogListenerAdapter() {
               public void onYes() {
                  // Only onYes is overridden, so the challenge starts on a yes alone.
                  startChooseQuestionPack(invitation.getOpponent(), invitation.getOrigin());
               }
            }
      );
   }
   
   final void startChooseQuestionPack(InvitationOpponent opponent, Origin origin) {
      // A null opponent does nothing. Otherwise request code 1005 ties the chooser's result to
      // handleOnActivityResult.
      if (opponent != null) {
         invitation.setOpponentAndOrigin(opponent, origin);
         ChooseQuestionPackActivity_.intent(this).invitation(invitation).startForResult(1005);
      }
   }
   
   @Override
   public void onFailed(String debug, String message) {
      // The spinner is hidden before the error dialog, and dismissing the dialog ends the
      // activity; the debug text goes only to the log.
      standardDialog.hideSpinner();
      standardDialog.showOKDialog(message, new NoChoiceDialogListener() {

         @Override public void onClick() {
            finish();
         }
      });
      
      Log.e(debug);
   }
   @Override
   protected void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
      // The parent handles the result first. Request 1005 with result code 4 means the
      // question-pack chooser has returned, and the board chooser then starts under request 1002,
      // which this class does not handle itself.
      super.handleOnActivityResult(requestCode, resultCode, intent);
      
      if (requestCode == 1005 && resultCode == 4) {
         // The chooser hands back the invitation with the chosen pack set.
         invitation = (PendingInvitation) intent.getSerializableExtra("invitation");
         ChooseBoardActivity_.intent(this).invitation(invitation).startForResult(1002);
      }
   }
}
