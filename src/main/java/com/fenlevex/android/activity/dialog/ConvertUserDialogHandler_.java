/*
 * Subclass that fills in the annotated fields of ConvertUserDialogHandler. Its constructor injects
 * the preferences, the disabled-button color and the shared services. The first onFinishInflate
 * then triggers onViewChanged, which finds the child views by id, connects their listeners to the
 * parent's handlers and calls initViews last. So initViews runs only once both the views and the
 * services are set.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;
import com.fenlevex.android.view.TintedButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConvertUserDialogHandler_ extends ConvertUserDialogHandler implements HasViews,OnViewChangedListener
{
    /**
     * Stops a second inflate pass from binding the views and calling initViews again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConvertUserDialogHandler_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Views are bound and initViews has run before the superclass finishes inflating.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the registration below lands on it; the previous
        // notifier is restored at the end, leaving any outer view's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new UserPref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        // Resolved once at construction; after that the tint is a plain color int.
        this.greenButtonDisabled = resources_.getColor(2131165371);
        app = Fenlevex_.getInstance();
        userDatabase = UserDatabase_.getInstance(getContext());
        tangoHelper = TangoHelper_.build(getContext());
        clientStateHandler = ClientStateHandler_.getInstance_(getContext());
        serverConnection = ServerConnection_.getInstance(getContext());
        analytics = FenlevexAnalytics_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id maps a layout child to a field; title is bound to the modal title view.
        inputField = ((EditText) hasViews.findViewById(R.id.username_edit_text));
        inviteAllFriends = ((CheckBox) hasViews.findViewById(R.id.invite_all_friends_checkbox));
        nextButton = ((TintedButton) hasViews.findViewById(R.id.username_next_button));
        spinner = ((View) hasViews.findViewById(R.id.spinner));
        dismissButton = ((View) hasViews.findViewById(R.id.dismiss_button));
        errorMessage = ((TextView) hasViews.findViewById(R.id.error_message));
        title = ((TextView) hasViews.findViewById(R.id.more_games_modal_title));
        // A listener is attached only to a view the layout actually has; a missing view stays null
        // and gets no handler.
        if (dismissButton!= null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDismissButton();
                }
            });
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkUsername();
                }
            });
        }
        if (inputField!= null) {
            inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    return characterEntered();
                }
            });
        }
        // Called last, after every field above has been set.
        initViews();
    }
}
