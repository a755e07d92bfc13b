/*
 * Wires LanguageDialog's annotated members at runtime. The constructor resolves the two colors and
 * the app instance, and the end of inflation binds the list and attaches the tap and dismiss
 * handlers. init_ installs this view's own notifier while registering itself, so the registration
 * lands on this instance rather than on whatever notifier was active, and then restores the
 * previous one.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.question.QuestionLanguage;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageDialog_ extends LanguageDialog implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LanguageDialog_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Keeps the binding from running twice if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        colorBlack = resources_.getColor(R.color.black);
        colorBlue = resources_.getColor(R.color.blue);
        app = Fenlevex_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up by the id dialog_list; if the layout lacks it the field stays null and no item
        // listener is attached.
        dialogList = ((ListView) hasViews.findViewById(R.id.dialog_list));
        View view_dismiss = hasViews.findViewById(R.id.dismiss);
        if (view_dismiss != null) {
            view_dismiss.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (dialogList!= null) {
            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's adapter item is cast to QuestionLanguage, which holds
                    // because LanguageDialog.setAdapter builds an adapter of that type.
                    languageSelected(((QuestionLanguage) parent.getAdapter().getItem(position)));
                }
            });
        }
    }

}
