package com.fenlevex.android.activity.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.question.Question;

/**
 * One lifeline in the question dialog: its icon with the cost in coinz, or the number of uses the
 * player holds. A tap goes to the dialog, which decides whether it may be used. It is disabled
 * once used on the current question, and redrawn whenever its lifeline changes.
 */
public class LifeLineHandler extends LinearLayout implements ModelListener {

    Lifeline lifeline;
    private QuestionDialogHandler dialog;
    private Question question;
    private Button button;
    private TextView freeCount;
    private boolean attentionAnimShown;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            showCount();
            setUsed(question != null && question.hasLifeline(lifeline));
        }
    };

    public LifeLineHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        button = (Button) findViewById(R.id.question_lifeline_button);
        freeCount = (TextView) findViewById(R.id.count_free_lifeline);
        OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onLifelineClicked(lifeline);
            }
        };
        button.setOnClickListener(onClick);
        freeCount.setOnClickListener(onClick);
    }

    public void setModel(Lifeline lifeline, QuestionDialogHandler dialog) {
        this.lifeline = lifeline;
        this.dialog = dialog;
        button.setCompoundDrawablesWithIntrinsicBounds(lifeline.getIconResId(), 0, 0, 0);
        showCount();
        lifeline.addListener(this);
    }

    /**
     * Prices and counts may change on a server thread, so the redraw runs on the view's thread.
     */
    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        post(redraw);
    }

    private void showCount() {
        button.setText(lifeline.isActive() ? "x" + lifeline.getActiveCount() : String.valueOf(lifeline.getCost()));
        freeCount.setText(String.valueOf(lifeline.getActiveCount()));
    }

    /**
     * A lifeline already used on this question can't be used on it again.
     */
    public void onQuestion(Question question) {
        this.question = question;
        setUsed(question.hasLifeline(lifeline));
    }

    public void onLifeLineUsed() {
        setUsed(true);
    }

    private void setUsed(boolean used) {
        button.setEnabled(!used);
        freeCount.setEnabled(!used);
        setAlpha(used ? 0.5f : 1f);
    }

    /**
     * Looks disabled, but a tap still reaches the dialog so that it can say why.
     */
    public void disableLifeLineKeepClick() {
        setAlpha(0.5f);
    }

    /**
     * Used when the time is up: no tap gets through until the next question.
     */
    public void totalDisableLifeLine() {
        setUsed(true);
    }

    public void startAttentionAnim() {
        attentionAnimShown = true;
        Animation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(3);
        startAnimation(pulse);
    }

    public boolean isAttentionAnimShown() {
        return attentionAnimShown;
    }

    public void setAttentionAnimShown() {
        attentionAnimShown = true;
    }

    public void resetAttentionAnimShown() {
        attentionAnimShown = false;
    }
}
