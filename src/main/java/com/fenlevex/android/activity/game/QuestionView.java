package com.fenlevex.android.activity.game;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.server.ImageDownloadService_;

/**
 * One question in the question dialog: its text, its picture when it has one, and the four answer
 * buttons. A tapped answer goes to the QuestionActionListener with its index counted from 0; the
 * server's result then colours the right answer green and a wrong pick red.
 */
public class QuestionView extends LinearLayout {

    private static final int[] ANSWER_IDS = {R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4};

    private final Button[] answerButtons = new Button[ANSWER_IDS.length];
    private final boolean[] alternativeEnabled = new boolean[ANSWER_IDS.length];
    private QuestionActionListener listener;
    private ImageZoom imageZoom;
    private ImageView image;
    /**
     * The picked answer, -1 while none is picked.
     */
    private int clickedIndex = -1;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            final int index = i;
            answerButtons[i] = (Button) findViewById(ANSWER_IDS[i]);
            answerButtons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAnswer(index);
                    if (listener != null) {
                        listener.handleAnswerButtonClicked(index);
                    }
                }
            });
        }
        image = (ImageView) findViewById(R.id.question_image);
        if (image != null) {
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomImage();
                }
            });
        }
    }

    public void setListener(QuestionActionListener listener) {
        this.listener = listener;
    }

    public void setImageZoom(ImageZoom imageZoom) {
        this.imageZoom = imageZoom;
    }

    /**
     * Alternatives taken away by a lifeline stay disabled. A question loaded from the database has
     * no alternatives list, only the four texts.
     */
    public void populateQuestionInfo(Question question) {
        ((TextView) findViewById(R.id.question_text)).setText(question.text);
        String[] texts = {question.answerAlternative1, question.answerAlternative2, question.answerAlternative3,
                question.answerAlternative4};
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setText(texts[i]);
            alternativeEnabled[i] = question.alternatives == null || question.alternatives.get(i).enabled;
        }
        enableButtons();
        if (image != null && question.pictureUrl != null) {
            ImageDownloadService_.getInstance(getContext()).loadImage(question.pictureUrl, image);
        }
    }

    public void enableButtons() {
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setEnabled(alternativeEnabled[i]);
        }
    }

    /**
     * Marks the picked answer and locks all answers.
     */
    public void setAnswer(int alternativeIndex) {
        clickedIndex = alternativeIndex;
        for (Button button : answerButtons) {
            button.setEnabled(false);
        }
        View clicked = getClickedAnswerView();
        if (clicked != null) {
            clicked.setBackgroundColor(getResources().getColor(R.color.swap_tile_selected));
        }
    }

    public View getClickedAnswerView() {
        return clickedIndex >= 0 && clickedIndex < answerButtons.length ? answerButtons[clickedIndex] : null;
    }

    public void setAnswerResult(QuestionAnswer answer) {
        View clicked = getClickedAnswerView();
        if (clicked != null) {
            clicked.setBackgroundColor(getResources().getColor(R.color.red_count_down));
        }
        int right = answer.result.correctIndex;
        if (right >= 0 && right < answerButtons.length) {
            answerButtons[right].setBackgroundColor(getResources().getColor(R.color.green_color));
        }
    }

    /**
     * The picture is zoomed from where it stands; tapping the zoomed picture brings it back here.
     */
    private void zoomImage() {
        Drawable drawable = image.getDrawable();
        if (imageZoom == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        Rect bounds = new Rect();
        image.getGlobalVisibleRect(bounds);
        image.setVisibility(INVISIBLE);
        imageZoom.zoomImage(((BitmapDrawable) drawable).getBitmap(), bounds, new Runnable() {
            @Override
            public void run() {
                image.setVisibility(VISIBLE);
            }
        });
    }
}
