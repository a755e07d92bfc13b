/*
 * Lets the player pick question tiles to swap, pricing the selection against a score the caller
 * supplies. setCurrentQuestionTiles resets the selection, builds one clickable tile per question
 * and shows the view; each tile click toggles that tile in questionsToSwap and refreshes the cost,
 * title and error line. The confirm and cancel handlers report to the single registered
 * SwapQuestionListener and hide the view. The view fields are bound by SwapQuestionsView_ and must
 * be set before setCurrentQuestionTiles is called.
 */
package com.fenlevex.android.activity.game.settings;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.model.question.QuestionTile;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class SwapQuestionsView extends LinearLayout {
    @App
    Fenlevex app;
    @ViewById
    LinearLayout questionsMenu;
    @ViewById
    TextView cost, error, title;
    /**
     * Current selection; this list object itself is what onSwapRequested receives.
     */
    List<QuestionTile> questionsToSwap = new ArrayList<QuestionTile>();
    int score;
    private SwapQuestionListener listener;

    public SwapQuestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void addSwapSwapQuestionListener(SwapQuestionListener listener) {
        this.listener = listener;
    }

    public void setCurrentQuestionTiles(List<QuestionTile> questionTiles, int score) {
        this.score = score;
        // A new list rather than clear(), so a list already handed to onSwapRequested is not
        // emptied.
        questionsToSwap = new ArrayList<QuestionTile>();
        title.setText(getContext().getString(2131230922, 0));
        cost.setText("0p");
        error.setVisibility(INVISIBLE);
        updateQuestionTiles(questionTiles);
        setVisibility(VISIBLE);
    }

    private void updateQuestionTiles(List<QuestionTile> questionTiles) {
        // Clearing first keeps repeated calls from stacking old tiles.
        questionsMenu.removeAllViews();
        for (final QuestionTile tile : questionTiles) {
            View tileRoot = LayoutInflater.from(getContext()).inflate(2130903113, null);
            Utils.applyFonts(tileRoot, app.getRegularTypeface(), app.getBoldTypeface());
            TextView tileTitle = (TextView) tileRoot.findViewById(R.id.questionTileTitle);
            // Each "- " in the title becomes an HTML line break.
            tileTitle.setText(Html.fromHtml(tile.getTitle().replace("- ", "<br/>")));
            if (tile.getTotalCount() > 1) {
                TextView totalCount = (TextView) tileRoot.findViewById(R.id.questionTileTotalCount);
                totalCount.setVisibility(VISIBLE);
                totalCount.setText(getContext().getString(2131231144, String.valueOf(tile.getTotalCount())));
            }
            ImageView tileCategory = (ImageView) tileRoot.findViewById(R.id.questionTileCategory);
            tileCategory.setImageResource(tile.getCategory().getIconResId());

            tileRoot.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each swapped question costs 100 points; at most 5 can be selected.
                    if (questionsToSwap.contains(tile)) {
                        // Deselecting always succeeds and hides the error once the remaining count
                        // is below 6.
                        if (questionsToSwap.size() - 1 < 6) {
                            error.setVisibility(INVISIBLE);
                        }
                        v.setBackgroundResource(2131165299);
                        questionsToSwap.remove(tile);
                    } else {
                        // Counts the tile being added: with score 350, a third pick costs 300 and
                        // is accepted, while a fourth costs 400 and shows the score error without
                        // selecting.
                        int size = questionsToSwap.size() + 1;
                        if (size < 6 && size * 100 <= score) {
                            error.setVisibility(INVISIBLE);
                            v.setBackgroundResource(2131165300);
                            questionsToSwap.add(tile);
                        } else {
                            // When both limits fail, the score message wins; the limit message,
                            // formatted with 5, appears only when the score would cover the pick,
                            // e.g. a sixth pick with score 600.
                            if (size * 100 > score) {
                                error.setVisibility(VISIBLE);
                                error.setText(2131231471);
                            } else {
                                error.setVisibility(VISIBLE);
                                error.setText(getContext().getString(2131231465, 5));
                            }
                        }
                    }

                    // Runs after every click, accepted or not; a count of one uses the singular
                    // title, any other count, zero included, the counted format.
                    int size = questionsToSwap.size();
                    cost.setText(Integer.toString(size * 100) + "p");
                    title.setText(size == 1 ? getContext().getString(2131230921)
                            : getContext().getString(2131230922, size));
                }
            });
            questionsMenu.addView(tileRoot);
        }
    }

    @Click
    void doSwapQuestions() {
        // The view hides even with no listener, and the selection stays until the next
        // setCurrentQuestionTiles.
        if (listener != null) {
            listener.onSwapRequested(questionsToSwap);
        }
        setVisibility(INVISIBLE);
    }

    @Click
    void doCancelSwapQuestions() {
        if (listener != null) {
            listener.onCancel();
        }
        setVisibility(INVISIBLE);
    }

    public interface SwapQuestionListener {
        public void onSwapRequested(List<QuestionTile> questionTiles);
        public void onCancel();
    }
}
