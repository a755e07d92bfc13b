/*
 * Shows one quiz question at a time in a layout with a countdown, lifeline buttons, and pop-ups
 * for points, extra time and notices, and reports each step to a QuestionDialogListener.
 * showQuestionDialog first shows a downloading state and builds the question view on a background
 * thread. It then returns to the UI thread to fill in the question, set the timeout from
 * timesShown, and either start the countdown or replay a stored answer; showQuestionDialogSync
 * does the same work at once but starts no countdown. An answer click stops the timer and shows a
 * spinner until setAnswerResult, which shows points and schedules either a lifeline tutorial or
 * closing. A listener must be set before any show call, because it is called without a null check,
 * and a TextBubbleView must be set before a result arrives.
 */
package com.fenlevex.android.activity.game;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.config.LocalClientState;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.view.CenteredContainer;
import com.fenlevex.android.view.CountDownView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class QuestionDialogHandler extends RelativeLayout implements QuestionActionListener {

    /**
     * Not injected: it is only set through setTextBubbleView, and closeTimer and the tutorials
     * dereference it.
     */
    TextBubbleView bubbleView;
    @ViewById
    View questionContainer;
    @ViewById
    CenteredContainer extratimeContainer;
    @ViewById
    FrameLayout questionLayout;
    @ViewById
    View downloadingQuestionTextView;
    @ViewById
    TextView topicTextView;
    @ViewById
    TextView noticeField;
    @ViewById
    CenteredContainer pointsContainer;
    @ViewById
    TextView pointsTextView;
    @ViewById
    TextView extratimeFrame;
    @ViewById
    CountDownView countdownView;
    @ViewById
    ImageView countdownImageView;
    @ViewById
    ProgressBar countdownProgress;
    @ViewById
    ViewGroup lifelinesContainer;
    @Bean
    UserDatabase userDatabase;
    @Bean
    ClientStateHandler tutorialPreferenceHandler;
    @SystemService
    LayoutInflater inflater;

    private boolean tutorialsOn = false;
    /**
     * Countdown length in milliseconds; setQuestionTimeOut replaces this default with timesShown *
     * 1000 each time a question is populated.
     */
    int questionTimeOut = 25000;
    /**
     * Animation-clock time, in milliseconds, at which the countdown reaches zero; it is 0 until
     * the first startCountdown, and reset() does not clear it.
     */
    long endTime;
    /**
     * Written by countdownTimer: while time remains it holds the milliseconds left, and after
     * expiry it holds the milliseconds past endTime; answer and lifeline callbacks pass on this
     * value.
     */
    int timeElapsed;
    /**
     * Milliseconds that a restart of the countdown added to endTime; a nonzero value makes the
     * countdown view draw the change. It is cleared by reset() and by setQuestionTimeOut.
     */
    long extratimeRecieved = 0;
    private boolean questionExtraTimeUsed = false;
    /**
     * Milliseconds that were left on the old end time at the moment startCountdown moved it later;
     * the countdown subtracts it to get the size of the change shown.
     */
    long timeLeftWhenIncreasingEndTime;
    boolean isLifeLinesEnabled;
    /**
     * Set by setAnswerResult after a non-"C" result; scheduleHideQuestionDialog and closeTimer
     * read it to decide whether a lifeline tutorial comes before closing.
     */
    boolean timeToShowLifelineTutorial = false;
    /**
     * Kept parallel to the children of lifelinesContainer; addLifelines clears and rebuilds both
     * together.
     */
    final List<LifeLineHandler> lifelineButtons = new ArrayList<LifeLineHandler>();
    LocalClientState stateForUser;
    @ColorRes
    int greenCountDown;
    @ColorRes
    int redCountDown;
    @ColorRes
    int noticeFieldStandardColor;
    @ColorRes
    int noticeFieldExclamationColor;

    QuestionView questionView;

    private QuestionDialogListener listener;

    /**
     * Runs on the UI thread through countdownView.post and posts itself again every 100 ms until
     * endTime passes. For example, with 12000 ms left the colour is green, the "ff" lifeline
     * starts its attention animation (below 15000), and "xt" does not (not yet below 7000); with
     * 4000 ms left the colour turns red.
     */
    private final Runnable countdownTimer = new Runnable() {
        @Override
        public void run() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // Expired branch: it draws zero, disables every lifeline, and does not post again, so
            // the loop ends here.
            if (currentTime > endTime) {
                countdownView.setColor(redCountDown);
                countdownView.updateCountdown(0, 0, questionTimeOut, 0);
                timeElapsed = (int) (currentTime - endTime);
                // Time is up: no lifeline can be used anymore
                for (LifeLineHandler lifelineButton : lifelineButtons) {
                    lifelineButton.totalDisableLifeLine();
                }
            } else {
                if (endTime - currentTime < 5000) {
                    countdownView.setColor(redCountDown);
                } else {
                    countdownView.setColor(greenCountDown);
                }
                if (isLifeLinesEnabled) {
                    for (LifeLineHandler lifelineButton : lifelineButtons) {
                        // Each button's attention animation starts only once per question; reset()
                        // clears the flag for the next question.
                        if (lifelineButton.isAttentionAnimShown()) {
                            continue;
                        }
                        if (lifelineButton.lifeline.getKey().equals("ff") && endTime - currentTime < 15000) {
                            lifelineButton.startAttentionAnim();
                        } else if (lifelineButton.lifeline.getKey().equals("xt") && endTime - currentTime < 7000) {
                            lifelineButton.startAttentionAnim();
                        }
                    }
                }
                timeElapsed = (int) (endTime - currentTime);
                int timeLeft = timeElapsed;
                int changeToTime = 0;
                // The delta is the current remaining time minus the remaining time at the moment
                // of extension. For example, extended with 3000 ms left and now 12000 ms left
                // gives changeToTime 9000.
                if (extratimeRecieved > 0) {
                    changeToTime = (int) (timeLeft - timeLeftWhenIncreasingEndTime);
                }
                countdownView.updateCountdown(timeLeft, changeToTime, questionTimeOut, extratimeRecieved);
                // The loop continues at 100 ms steps; handleAnswerButtonClicked and startCountdown
                // remove the pending post to stop or restart it.
                countdownView.postDelayed(this, 100);
            }
        }
    };

    private Runnable closeTimer;

    private Animation anim;

    public QuestionDialogHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the injected views and beans are ready; the close animation loaded here is shared
     * by the points pop-up and sets the delay before closing.
     */
    @AfterViews
    void init() {
        stateForUser = tutorialPreferenceHandler.getStateForUser();
        // Consumes every touch so taps don't reach views under the dialog;
        // scheduleHideQuestionDialog later swaps in a listener that closes the dialog on tap.
        setVoidOnTouchListener();
        anim = AnimationUtils.loadAnimation(getContext(), R.anim.popup_message_anim_close);
        addLifelines();
    }

    /**
     * Rebuilds the lifeline buttons from the user's lifelines; a lifeline with cost 0 shows its
     * free counter in place of the buy button.
     */
    @UiThread
    void addLifelines() {
        lifelineButtons.clear();
        lifelinesContainer.removeAllViews();
        for (Lifeline lifeline : userDatabase.getLifelines().getLifelines()) {
            // Inflated without a parent; the layout's root must be a LifeLineHandler or the cast
            // fails.
            LifeLineHandler lifelineView = (LifeLineHandler) inflater.inflate(R.layout.lifeline_question_screen_item, null);
            lifelineView.setModel(lifeline, this);
            lifelinesContainer.addView(lifelineView);
            if (lifeline.getCost() == 0) {
                lifelineView.findViewById(R.id.count_free_lifeline).setVisibility(VISIBLE);
                lifelineView.findViewById(R.id.question_lifeline_button).setVisibility(GONE);
            }
            lifelineButtons.add(lifelineView);
        }
    }

    private void setVoidOnTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setQuestionDialogListener(QuestionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A selectedAlternativeIndex below 0 means the question is still unanswered; a startTime of 0
     * means its countdown has never started.
     */
    public void showQuestionDialog(Question question, long startTime, int selectedAlternativeIndex, int timeElapsed, ImageZoom imageZoom) {

        if (pointsContainer != null) {
            pointsContainer.setVisibility(View.GONE);
        }

        // The downloading text stays visible until postShowQuestionDialog hides it, which covers
        // the background inflation.
        showDownloadingQuestion();

        setVisibility(View.VISIBLE);
        listener.onVisibilityChanged(true);
        backgroundQuestionDialog(question, startTime, selectedAlternativeIndex, timeElapsed, imageZoom);
    }

    /**
     * Inflates the question view off the UI thread, then hands control back through
     * postShowQuestionDialog.
     */
    @Background
    public void backgroundQuestionDialog(Question question, long startTime, int selectedAlternativeIndex, int timeElapsed, ImageZoom imageZoom) {
        prepareQuestion(question, imageZoom);
        postShowQuestionDialog(question, startTime, selectedAlternativeIndex, timeElapsed);
    }

    /**
     * A null question leaves the downloading text showing, and onQuestionShown is not called.
     */
    @UiThread
    void postShowQuestionDialog(Question question, long startTime, int selectedAlternativeIndex, int timeElapsed) {
        if (question != null) {
            Log.d("QuestionDialogHandler", "showQuestionDialog()");
            showQuestionViews();
            populateQuestionInfo(question);
            updateLifelineStates(question);
            // Must come before startCountdown, because endTime is computed from questionTimeOut.
            setQuestionTimeOut(question.timesShown);

            if (selectedAlternativeIndex < 0) {
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                // First showing: the listener gets the start time so a later show can resume the
                // same countdown. For example, startTime 10000 ms ago with a 25000 ms timeout
                // gives endTime = now + 15000.
                if (startTime == 0) {
                    listener.setStartTime(currentTime);
                    startTime = currentTime;
                }
                startCountdown(currentTime - startTime);

            } else {
                // Already answered: the answer is replayed and reported, and the countdown is
                // drawn frozen at timeElapsed rather than started.
                setAnswer(selectedAlternativeIndex, timeElapsed, true);
                countdownView.updateCountdown(timeElapsed, 0, questionTimeOut, extratimeRecieved);
            }
            listener.onQuestionShown();
        }
    }

    /**
     * Each lifeline button updates itself for the new question, but only while lifelines are
     * enabled.
     */
    private void updateLifelineStates(Question question) {
        if (!isLifeLinesEnabled) {
            return;
        }
        for (LifeLineHandler lifeline : lifelineButtons) {
            lifeline.onQuestion(question);
        }
    }

    /**
     * Same as showQuestionDialog but synchronous, with no countdown loop; the dialog becomes
     * visible and the listener is notified even when the question is null.
     */
    public void showQuestionDialogSync(Question question, int selectedAlternativeIndex, int timeElapsed, boolean toCallQuestionDelegate, ImageZoom imageZoom) {

        if (pointsContainer != null) {
            pointsContainer.setVisibility(View.GONE);
        }

        if (question != null) {
            Log.d("QuestionDialogHandler", "showQuestionDialogSync()");
            showQuestionViews();

            // questionView survives only until hide(), because reset() sets it to null, so an open
            // dialog reuses its current view.
            if (questionView == null) {
                prepareQuestion(question, imageZoom);
            }

            populateQuestionInfo(question);
            setQuestionTimeOut(question.timesShown);
            // The answer time passed on is the timeout plus timeElapsed; for example, 25000 + 3000
            // gives 28000.
            setAnswer(selectedAlternativeIndex, questionTimeOut + timeElapsed, toCallQuestionDelegate);

            // Any positive elapsed time makes the countdown draw as 0 below.
            if (timeElapsed > 0) {
                countdownImageView.setImageResource(R.drawable.dark_widget_countdown_fg);
                timeElapsed = 0;
            }

            countdownView.updateCountdown(timeElapsed, 0, questionTimeOut, extratimeRecieved);
        }

        setVisibility(View.VISIBLE);
        listener.onVisibilityChanged(true);

    }

    /**
     * Per-question state is cleared before the listener hears that the dialog is hidden.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);

        reset();

        listener.onVisibilityChanged(false);
    }

    /**
     * Restores the dialog to its empty state for the next question; endTime and questionTimeOut
     * are kept.
     */
    private void reset() {
        if (questionView != null) {
            questionLayout.removeView(questionView);
            questionView = null;
        }

        countdownImageView.setImageResource(R.drawable.dark_widget_countdown_fg);
        countdownView.reset();
        countdownImageView.setVisibility(VISIBLE);
        countdownProgress.setVisibility(View.INVISIBLE);

        pointsContainer.setVisibility(View.INVISIBLE);
        noticeField.setVisibility(View.INVISIBLE);
        noticeField.setText(R.string.lifeline_not_used);
        topicTextView.setText("");

        for (LifeLineHandler lifeline : lifelineButtons) {
            lifeline.resetAttentionAnimShown();
        }
        // Cleared so that the extra-time pop-up and the countdown delta do not carry over to the
        // next question.
        questionExtraTimeUsed = false;
        extratimeRecieved = 0;
    }

    /**
     * Undoes the spinner state set by handleAnswerButtonClicked; without a questionView no result
     * is shown and no close is scheduled.
     */
    public void setAnswerResult(QuestionAnswer answer) {
        countdownProgress.setVisibility(View.INVISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        countdownImageView.setVisibility(View.VISIBLE);
        if (questionView != null) {
            questionView.setAnswerResult(answer);

            // Only a "C" result shows points. Any other result, once answeredQuestionCount exceeds 3, makes
            // the lifeline tutorial due when the dialog closes.
            if (answer.result.verdict.equals("C")) {
                showPointsAnimation(String.valueOf(answer.result.score));
            } else if (stateForUser.answeredQuestionCount > 3) {
                timeToShowLifelineTutorial = true;
            }

            // Closing waits for the duration of the shared close animation.
            scheduleHideQuestionDialog();
        }
    }

    /**
     * Requires questionView to be set. The listener gets alternativeIndex + 1 here, while
     * handleAnswerButtonClicked passes the index unchanged.
     */
    private void setAnswer(int alternativeIndex, int timeForAnswerAnimation, boolean toCallBackDelegate) {
        questionView.setAnswer(alternativeIndex);
        View v = questionView.getClickedAnswerView();
        pointsContainer.centerComponentOverView(v);
        if (toCallBackDelegate) {
            listener.onQuestionAnswered(alternativeIndex + 1, timeForAnswerAnimation);
        }
    }

    /**
     * Called by QuestionView, because prepareQuestion registers this as its listener. Removing the
     * countdown post freezes timeElapsed at the time left, and that value is reported with the
     * answer.
     */
    @Override
    public void handleAnswerButtonClicked(int alternativeIndex) {
        countdownView.removeCallbacks(countdownTimer);
        countdownView.setVisibility(View.INVISIBLE);
        countdownImageView.setVisibility(View.INVISIBLE);
        countdownProgress.setVisibility(View.VISIBLE);
        listener.onQuestionAnswered(alternativeIndex, timeElapsed);
        pointsContainer.centerComponentOverView(questionView.getClickedAnswerView());
    }

    private void showQuestionViews() {
        downloadingQuestionTextView.setVisibility(INVISIBLE);
    }

    /**
     * millisTransaction is the time already spent on the question, so endTime = now - spent +
     * timeout. For example, an old end of now+5000 with a restart where 20000 ms were spent and
     * the timeout is 35000 gives endTime now+15000, extratimeRecieved 10000 and
     * timeLeftWhenIncreasingEndTime 5000. A spent time of 0, or no earlier end time, records no
     * extension.
     */
    private void startCountdown(Long millisTransaction) {
        Log.e("endtime", "" + endTime);
        long oldEndTime = endTime;
        endTime = AnimationUtils.currentAnimationTimeMillis() - millisTransaction + questionTimeOut;
        if (oldEndTime != 0 && oldEndTime != endTime && millisTransaction != 0) {
            timeLeftWhenIncreasingEndTime = oldEndTime - AnimationUtils.currentAnimationTimeMillis();
            extratimeRecieved = endTime - oldEndTime;
        }

        // Removed before posting so that only one countdown loop runs at a time.
        countdownView.removeCallbacks(countdownTimer);
        countdownView.post(countdownTimer);
    }

    private void showDownloadingQuestion() {
        downloadingQuestionTextView.setVisibility(VISIBLE);
    }

    /**
     * Formats the score as, for example, " 12p ", and plays the close animation that is shared
     * with the close delay.
     */
    private void showPointsAnimation(String points) {
        pointsTextView.setText(" " + points + "p ");
        pointsContainer.setVisibility(View.VISIBLE);
        pointsContainer.startAnimation(anim);
    }

    /**
     * Example: a timeout of 25000 with timesShown 35 gives 35000; if lifelines are on and "xt" was
     * used, this shows " 10s " and clears the extra-time state. A timesShown of 0 gives a zero
     * timeout, so the countdown goes straight to its expired branch.
     */
    private void setQuestionTimeOut(int timesShown) {
        int newQuestionTimeOut = timesShown * 1000;
        if (questionTimeOut < newQuestionTimeOut && isLifeLinesEnabled && questionExtraTimeUsed) {
            questionExtraTimeUsed = false;
            extratimeRecieved = 0;
            String extraTime = String.valueOf((newQuestionTimeOut / 1000) - (questionTimeOut / 1000));
            showExtraTimeAnimation(extraTime);
        }
        questionTimeOut = newQuestionTimeOut;
    }

    /**
     * Loads its own Animation instance so the listener that hides the container is not attached to
     * the shared points animation.
     */
    private void showExtraTimeAnimation(String extraTime) {
        extratimeFrame.setText(" " + extraTime + "s ");
        extratimeContainer.centerComponentOverView(countdownImageView);
        extratimeContainer.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.popup_message_anim_close);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                extratimeContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        extratimeContainer.startAnimation(anim);


    }

    /**
     * A tap closes the dialog unless all four hold: the tutorial is due, lifelines are on, the
     * first tutorial is not shown yet, and the user is a guest. In that case the touch-swallowing
     * listener stays, so a tap cannot skip the tutorial.
     */
    private void scheduleHideQuestionDialog() {
        if (!timeToShowLifelineTutorial || !isLifeLinesEnabled || stateForUser.lifelineTutorialShown || !(userDatabase.getUser().isGuest())) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    closeDialog();
                    return true;
                }
            });
        }

        // After the delay it shows the first tutorial, then the second, or else closes. The
        // isShown check avoids opening a bubble over one that is already visible.
        closeTimer = new Runnable() {
            @Override
            public void run() {
                if (isLifeLinesEnabled && !bubbleView.isShown() && !stateForUser.lifelineTutorialShown && timeToShowLifelineTutorial) {
                    pointsContainer.setVisibility(View.INVISIBLE);
                    showTutorialLifelines();
                } else if (isLifeLinesEnabled && !bubbleView.isShown() && !stateForUser.lifelineTutorial2Shown && timeToShowLifelineTutorial) {
                    pointsContainer.setVisibility(View.INVISIBLE);
                    showTutorialLifelines2();
                } else {
                    closeDialog();
                }
            }
        };
        postDelayed(closeTimer, anim.getDuration());
    }

    /**
     * Can be called more than once: the pending timer is cancelled, and only a visible dialog is
     * hidden, so onDialogCancel fires once per showing.
     */
    final void closeDialog() {
        setVoidOnTouchListener();
        if (closeTimer != null) {
            removeCallbacks(closeTimer);
            closeTimer = null;
        }
        if(getVisibility() == VISIBLE) {
            hide();
            // hide() left the points container INVISIBLE; here it is made GONE.
            pointsContainer.setVisibility(View.GONE);
            listener.onDialogCancel();
        }
        if(pointsContainer != null) {
            pointsContainer.setAnimation(null);
        }
    }

    /**
     * Every button whose key matches is marked used and has its attention animation suppressed.
     * The timeElapsed passed on is the last value written by the countdown loop.
     */
    @UiThread
    public void onLifelineClicked(Lifeline lifeline) {
        if (isLifeLinesEnabled) {
            if (lifeline.canUse(userDatabase.getUser())) {
                for (LifeLineHandler lifeLineHandler : lifelineButtons) {
                    if (lifeLineHandler.lifeline.getKey().equals(lifeline.getKey())) {
                        lifeLineHandler.onLifeLineUsed();
                        lifeLineHandler.setAttentionAnimShown();
                    }
                }
                // setQuestionTimeOut reads this flag to show the extra-time pop-up when a later
                // show raises the timeout.
                if (lifeline.getKey().equals("xt")) {
                    questionExtraTimeUsed = true;
                }
                listener.onLifelineUsed(lifeline, timeElapsed);
            } else {
                noticeField.setVisibility(View.VISIBLE);
                noticeField.setTextColor(noticeFieldExclamationColor);
                noticeField.setText(R.string.lifeline_not_used);
                listener.onLifeLineNotUsed();
            }
        } else {
            noticeField.setVisibility(View.VISIBLE);
            noticeField.setTextColor(noticeFieldExclamationColor);
            noticeField.setText(R.string.out_of_lifelines);
        }
    }

    /**
     * Anchors the bubble at the first lifeline's screen position, one third down its height, so at
     * least one lifeline child must exist; both callers check this first.
     */
    private void prepBubbleViewForLifelinesTutorial(final boolean isShowingFirst) {
        final View firstLifeline = lifelinesContainer.getChildAt(0);
        final int[] location = new int[2];
        firstLifeline.getLocationOnScreen(location);
        bubbleView.setOrigin(location[0], location[1] + firstLifeline.getHeight() / 3, 2);
        bubbleView.setButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTutorial();
                if (isLifeLinesEnabled && isShowingFirst && (!stateForUser.lifelineTutorial2Shown)) {
                    showTutorialLifelines2();
                } else {
                    if (questionView != null) {
                        questionView.enableButtons();
                    }
                    closeDialog();
                    bubbleView.bringBackToOriginalZindex();
                }
            }
        });
    }


    /**
     * False unless setTutorialsOn was called and the user's state has the lifeline tutorial
     * enabled.
     */
    private boolean timeForLifelineTutorial() {
        boolean showTutorial = false;

        if (tutorialsOn) {
            showTutorial = stateForUser.lifelineTutorialEnabled;
        }

        return showTutorial;
    }

    /**
     * With tutorials off the dialog simply closes. With no lifelines, or while hidden, it returns
     * without closing. The shown flag is stored before display so the tutorial is not repeated.
     */
    @UiThread
    public void showTutorialLifelines() {
        boolean showTutorial = timeForLifelineTutorial();
        if (!showTutorial) {
            closeDialog();
            return;
        }
        if (lifelinesContainer.getChildCount() <= 0 || getVisibility() != View.VISIBLE) {
            return;
        }
        stateForUser.lifelineTutorialShown = true;
        tutorialPreferenceHandler.storeClientState();
        bubbleView.setOriginalZindexAndBringToFront();
        bubbleView.updateUI(true, true, R.string.lifeline_tutorial_1);
        prepBubbleViewForLifelinesTutorial(true);
    }

    /**
     * Same checks as showTutorialLifelines, for the second tutorial; it passes false so its button
     * closes rather than chains.
     */
    @UiThread
    public void showTutorialLifelines2() {
        boolean showTutorial = timeForLifelineTutorial();
        if (!showTutorial) {
            closeDialog();
            return;
        }
        if (lifelinesContainer.getChildCount() <= 0 || getVisibility() != View.VISIBLE) {
            return;
        }
        stateForUser.lifelineTutorial2Shown = true;
        tutorialPreferenceHandler.storeClientState();
        bubbleView.setOriginalZindexAndBringToFront();
        bubbleView.updateUI(true, true, R.string.lifeline_tutorial_2);
        prepBubbleViewForLifelinesTutorial(false);
    }

    @UiThread
    public void hideTutorial() {
        bubbleView.hideTutorial();
    }

    public void setTextBubbleView(
            TextBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    /**
     * Disabling keeps the buttons clickable so onLifelineClicked can show the out-of-lifelines
     * notice; enabling only sets the flag, and buttons refresh through onQuestion on the next
     * shown question.
     */
    public void setLifeLinesEnabled(boolean lifeLinesEnabled) {
        this.isLifeLinesEnabled = lifeLinesEnabled;
        if (!lifeLinesEnabled) {
            for (LifeLineHandler lifeLineHandler : lifelineButtons) {
                lifeLineHandler.disableLifeLineKeepClick();
            }
        }
    }

    /**
     * Chooses the layout with an image when the question has a picture URL or is null. It runs on
     * the background thread when called from backgroundQuestionDialog.
     */
    private void prepareQuestion(Question question, ImageZoom imageZoom) {
        if (question == null || question.pictureUrl != null) {
            questionView = (QuestionView) inflater.inflate(R.layout.question_level_item, null);
        } else {
            questionView = (QuestionView) inflater.inflate(R.layout.question_level_item_wo_image, null);
        }
        questionView.setListener(this);
        questionView.setImageZoom(imageZoom);
    }

    /**
     * Removes every "- " from the topic before rendering it as HTML. Categories other than the
     * three handled leave the notice field as reset() left it.
     */
    private void populateQuestionInfo(Question question) {
        String topic = question.topic.replace("- ", "");
        topicTextView.setText(Html.fromHtml(topic));
        switch (question.subtitleCategory) {
            case REPEATED_QUESTION:
                noticeField.setVisibility(View.VISIBLE);
                noticeField.setTextColor(noticeFieldStandardColor);
                noticeField.setText(R.string.question_repeated_message);
                break;
            case SPONSORED_QUESTION:
                noticeField.setVisibility(View.VISIBLE);
                noticeField.setTextColor(noticeFieldStandardColor);
                noticeField.setText(getContext().getString(R.string.question_sponsored_message, question.originSponsor));
                break;
            case USER_CREATED_QUESTION:
                noticeField.setVisibility(View.VISIBLE);
                noticeField.setTextColor(noticeFieldStandardColor);
                noticeField.setText(getContext().getString(R.string.question_created_by_message, question.originUsername));
                break;
        }
        // Only the current question view stays in the layout; questionView must already be
        // prepared.
        questionLayout.removeAllViews();
        questionLayout.addView(questionView);
        questionView.populateQuestionInfo(question);
    }

    /**
     * One-way switch; nothing here turns tutorials off again.
     */
    public void setTutorialsOn() {
        tutorialsOn = true;
    }

    /**
     * Callbacks on the host's side; every method here calls them without a null check.
     */
    public interface QuestionDialogListener {

        void onDialogCancel();

        void onQuestionShown();

        void onQuestionAnswered(int selectedAlternative, int answerTimeMillis);

        void onLifelineUsed(Lifeline lifeline, int timeElapsed);

        void onLifeLineNotUsed();

        void onVisibilityChanged(boolean visible);

        void setStartTime(long currentTime);
    }

}
