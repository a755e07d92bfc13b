/*
 * Wraps the question dialog so that view binding and threading happen around the parent's own
 * logic. The constructor resolves colours and beans through init_, which also registers this view
 * with its own notifier; the first onFinishInflate fires that notifier, so onViewChanged binds
 * every child before init runs. Each view-touching method checks the calling thread against the
 * main looper's thread and either calls the parent at once or posts the call. A posted call runs
 * later, so its caller returns before the parent method has taken effect.
 */
package com.fenlevex.android.activity.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.view.CenteredContainer;
import com.fenlevex.android.view.CountDownView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass: resolves the colours, beans and inflater, binds the dialog's children once
 * it is inflated and then runs init. UI-thread methods run at once on the main thread and are
 * posted to it from any other; the background method runs on the background executor.
 */
public final class QuestionDialogHandler_ extends QuestionDialogHandler implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper rather than the constructing thread, so posted runnables always run
     * on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public QuestionDialogHandler_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Binding and init run once, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in so that the registration below lands on it and not on
        // whichever notifier was current; the previous one is put back at the end, so an enclosing
        // component's own registrations continue where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        // Colours are read once at construction, before any view exists; a theme change after that
        // is not picked up.
        greenCountDown = resources_.getColor(R.color.green_count_down);
        redCountDown = resources_.getColor(R.color.red_count_down);
        noticeFieldStandardColor = resources_.getColor(R.color.notice_field_standard_color);
        noticeFieldExclamationColor = resources_.getColor(R.color.notice_field_exclamation_color);
        inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        userDatabase = UserDatabase_.getInstance(getContext());
        tutorialPreferenceHandler = ClientStateHandler_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the layout, and a cast below throws
        // ClassCastException if the layout uses another view type under that id.
        questionContainer = hasViews.findViewById(R.id.questionContainer);
        extratimeContainer = ((CenteredContainer) hasViews.findViewById(R.id.extratimeContainer));
        questionLayout = ((FrameLayout) hasViews.findViewById(R.id.questionLayout));
        downloadingQuestionTextView = hasViews.findViewById(R.id.downloadingQuestionTextView);
        topicTextView = ((TextView) hasViews.findViewById(R.id.topicTextView));
        noticeField = ((TextView) hasViews.findViewById(R.id.noticeField));
        pointsContainer = ((CenteredContainer) hasViews.findViewById(R.id.pointsContainer));
        pointsTextView = ((TextView) hasViews.findViewById(R.id.pointsTextView));
        extratimeFrame = ((TextView) hasViews.findViewById(R.id.extratimeFrame));
        countdownView = ((CountDownView) hasViews.findViewById(R.id.countdownView));
        countdownImageView = ((ImageView) hasViews.findViewById(R.id.countdownImageView));
        countdownProgress = ((ProgressBar) hasViews.findViewById(R.id.countdownProgress));
        lifelinesContainer = ((ViewGroup) hasViews.findViewById(R.id.lifelinesContainer));
        // Runs last, as it reads the lifelines container bound above.
        init();
    }

    @Override
    void addLifelines() {
        // Comparing thread identity, not the looper, is what decides between a direct call and a
        // post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.addLifelines();
        } else {
            // From a worker thread the call is queued behind whatever the main thread is already
            // doing.
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.addLifelines();
                }
            });
        }
    }

    @Override
    public void backgroundQuestionDialog(final Question question, final long startTime,
            final int selectedAlternativeIndex, final int timeElapsed, final ImageZoom imageZoom) {
        // The parent method runs off the main thread, so any view work inside it has to go through
        // one of the posting methods in this class.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    QuestionDialogHandler_.super.backgroundQuestionDialog(question, startTime,
                            selectedAlternativeIndex, timeElapsed, imageZoom);
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the default uncaught handler on the
                    // worker thread instead of escaping execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void postShowQuestionDialog(final Question question, final long startTime, final int selectedAlternativeIndex,
            final int timeElapsed) {
        // Parameters are final so that the runnable can capture them for the posted call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.postShowQuestionDialog(question, startTime, selectedAlternativeIndex, timeElapsed);
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.postShowQuestionDialog(question, startTime,
                            selectedAlternativeIndex, timeElapsed);
                }
            });
        }
    }

    @Override
    public void onLifelineClicked(final Lifeline lifeline) {
        // LifeLineHandler calls this from its click listener, which runs on the main thread, so
        // taps take the direct branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLifelineClicked(lifeline);
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.onLifelineClicked(lifeline);
                }
            });
        }
    }

    @Override
    public void showTutorialLifelines() {
        // Both tutorial steps and hideTutorial follow the same rule, so each can be called from a
        // background callback without touching views off the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialLifelines();
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.showTutorialLifelines();
                }
            });
        }
    }

    @Override
    public void showTutorialLifelines2() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialLifelines2();
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.showTutorialLifelines2();
                }
            });
        }
    }

    @Override
    public void hideTutorial() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideTutorial();
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    QuestionDialogHandler_.super.hideTutorial();
                }
            });
        }
    }
}
