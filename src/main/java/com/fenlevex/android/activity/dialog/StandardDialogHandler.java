/*
 * Drives one in-layout overlay that shows either a loading spinner or a dialog with a title, a
 * scrollable message and up to three tinted buttons (yes, no, maybe). Each show method first calls
 * hideSpinner, which runs hide() to reset visibility and clear both listeners. It then fills in
 * text, hides the buttons it does not use, stores its listener and makes the overlay visible.
 * Button clicks read the stored listener, hide the overlay when hideOnButtonClick is set and call
 * the matching callback. Because hide() nulls the listeners, a listener must be stored only after
 * that reset.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.view.TintedButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class StandardDialogHandler extends LinearLayout {
    /**
     * Loaded from a color resource when the view is constructed, before the child views are bound.
     */
    @ColorRes
    int greenButtonDisabled;

    @ViewById
    TextView message, title;
    @ViewById
    TintedButton yesButton, noButton, maybeButton;
    @ViewById
    LinearLayout spinnerDialog, standardDialogBg;
    @ViewById
    TextView spinnerMessage;
    @ViewById
    RelativeLayout standardDialog;
    @ViewById
    CheckBox checkBox;

    /**
     * Tints the buttons had right after binding; resetDefaultButtonColors puts these back after
     * showTitleDialog has recoloured them.
     */
    int yesButtonColor, noButtonColor, maybeButtonColor;
    /**
     * When false, yes, no and maybe clicks leave the overlay up, while the dismiss click always
     * hides it. hide() sets it back to true, so the flag lasts only for the dialog currently
     * shown.
     */
    boolean hideOnButtonClick = true;

    /**
     * At most one of these two is non-null after a show call, since hide() clears both and each
     * show method sets just one; the click handlers call whichever is present.
     */
    private DialogListener dialogListener;
    private MaybeDialogListener maybeDialogListener;

    public StandardDialogHandler(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registering a click listener makes the whole overlay clickable, so taps outside the
        // dialog are consumed here (only logged) instead of reaching the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Quiz", "StandardDialogHandler.onClick");

            }
        });
    }

    /**
     * Runs once the child views are bound; the tint reads must come before any setTintColor call
     * so the saved values are the layout defaults.
     */
    @AfterViews
    void initViews() {
        yesButtonColor = yesButton.getTintColor();
        noButtonColor = noButton.getTintColor();
        maybeButtonColor = maybeButton.getTintColor();

        // Converts 10 dp to pixels, rounding to nearest. For example, density 2.625 gives 26.25 +
        // 0.5 = 26.75, cast to 26 px, which is added to the checkbox's existing left padding.
        float scale = getResources().getDisplayMetrics().density;
        checkBox.setPadding(
                checkBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
                checkBox.getPaddingTop(),
                checkBox.getPaddingRight(),
                checkBox.getPaddingBottom());
    }

    /**
     * A null or empty message hides the text line so only the spinner shows.
     */
    public void showSpinner(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            spinnerMessage.setVisibility(GONE);
        } else {
            spinnerMessage.setVisibility(VISIBLE);
            spinnerMessage.setText(message);
        }

        spinnerDialog.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showSpinner(int messageRes) {
        showSpinner(getContext().getText(messageRes));
    }

    public void hideSpinner() {
        hide();
    }

    /**
     * A null yesText or noText hides that button. A hidden button stays hidden until the next
     * hide() makes every button visible again, which the hideSpinner call at the start does for
     * this call.
     */
    public void showDialog(String message, String yesText, String noText, DialogListener dialogListener) {
        hideSpinner();
        this.dialogListener = dialogListener;
        this.message.setText(message);
        title.setVisibility(GONE);
        if (noText == null) {
            noButton.setVisibility(GONE);
        } else {
            noButton.setText(noText);
        }
        if (yesText == null) {
            yesButton.setVisibility(GONE);
        } else {
            yesButton.setText(yesText);
        }
        maybeButton.setVisibility(GONE);

        standardDialog.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * A color of -1 keeps the button's current tint, and any other value recolours it. hide() does
     * not reset colors, so the new tint outlives this dialog until resetDefaultButtonColors is
     * called.
     */
    public void showTitleDialog(String title, String message, String yesText, String noText,
                                int yesButtonColor, int noButtonColor,
                                DialogListener dialogListener) {
        hideSpinner();
        if(yesButtonColor != -1) {
            this.yesButton.setTintColor(yesButtonColor);
        }

        if(noButtonColor != -1) {
            this.noButton.setTintColor(noButtonColor);
        }
        showTitleDialog(title, message, yesText, noText, dialogListener);
    }

    /**
     * The title is always shown, and an empty or null noText hides the no button; the yes button
     * is visible because hide() restored it.
     */
    public void showTitleDialog(CharSequence title, CharSequence message, CharSequence yesText, CharSequence noText, DialogListener dialogListener) {
        hideSpinner();
        this.dialogListener = dialogListener;
        this.title.setText(title);
        this.message.setMaxLines(5);// 限制最大显示行数
        this.message.setMovementMethod(new ScrollingMovementMethod());// 设置滚动
        this.message.setText(message);
        yesButton.setText(yesText);
        maybeButton.setVisibility(GONE);

        this.title.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(noText)) {
            noButton.setText(noText);
            noButton.setVisibility(VISIBLE);
        } else {
            noButton.setVisibility(GONE);
        }

        standardDialog.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * Only maybeDialogListener is stored, so yes, no and close clicks reach this listener through
     * the second branch of each click handler.
     */
    public void showMaybeTitleDialog(CharSequence title, CharSequence message, CharSequence yesText, CharSequence noText,
                                     CharSequence maybeText, MaybeDialogListener dialogListener) {
        hideSpinner();
        this.maybeDialogListener = dialogListener;
        this.title.setText(title);
        this.message.setMaxLines(5);// 限制最大显示行数
        this.message.setMovementMethod(new ScrollingMovementMethod());// 设置滚动
        this.message.setText(message);
        yesButton.setText(yesText);
        maybeButton.setVisibility(VISIBLE);
        maybeButton.setText(maybeText);
        this.title.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(noText)) {
            noButton.setText(noText);
            noButton.setVisibility(VISIBLE);
        } else {
            noButton.setVisibility(GONE);
        }

        standardDialog.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * A null title makes the four-argument overload hide the title view.
     */
    public void showOKDialog(CharSequence message, NoChoiceDialogListener dialogListener) {
        showOKDialog(null, message, dialogListener);
    }

    public void showOKDialog(CharSequence title, CharSequence message, NoChoiceDialogListener dialogListener) {
        this.showOKDialog(title, message, getContext().getText(2131230836), dialogListener);
    }

    public void showOKDialog(CharSequence title, CharSequence message, CharSequence okText, NoChoiceDialogListener dialogListener) {
        hideSpinner();
        // With a null listener, clicks only hide the dialog. Otherwise all three outcomes are
        // routed to the single onClick.
        if (dialogListener == null) {
            this.dialogListener = null;
        } else {
            this.dialogListener = wrapDialogListener(dialogListener);
        }

        // Any non-null title is shown, even an empty one.
        if (title != null) {
            this.title.setVisibility(VISIBLE);
            this.title.setText(title);
        } else {
            this.title.setVisibility(GONE);
        }

        this.message.setText(message);
        yesButton.setText(okText);
        noButton.setVisibility(GONE);
        maybeButton.setVisibility(GONE);

        standardDialog.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * Adapts a one-callback listener so that yes, no and dismiss all end in onClick.
     */
    public static DialogListener wrapDialogListener(final NoChoiceDialogListener okDialogListener) {
        return new DialogListener() {

            @Override
            public void onYes() {
                okDialogListener.onClick();
            }

            @Override
            public void onNo() {
                okDialogListener.onClick();
            }

            @Override
            public void onClose() {
                okDialogListener.onClick();
            }
        };
    }

    /**
     * The yes and no buttons both show the given labels, relying on hide() having made them
     * visible. Unlike the titled variants, this one does not cap the message height.
     */
    public void showYesOrNoDialog(CharSequence message, CharSequence yesText, CharSequence noText, DialogListener dialogListener) {
        hideSpinner();
        this.dialogListener = dialogListener;
        this.title.setVisibility(GONE);
        this.message.setMovementMethod(new ScrollingMovementMethod());// 设置滚动
        this.message.setText(message);
        yesButton.setText(yesText);
        noButton.setText(noText);
        maybeButton.setVisibility(GONE);

        standardDialog.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
    }

    public interface MaybeDialogListener {
        void onMaybe();

        void onYes();

        void onNo();

        void onClose();
    }

    public interface DialogListener {
        public void onYes();

        public void onNo();

        public void onClose();
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static abstract class DialogListenerAdapter implements DialogListener {

        @Override
        public void onYes() {
        }

        @Override
        public void onNo() {
        }

        @Override
        public void onClose() {
        }
    }

    /**
     * Single callback used by OK dialogs and reached through wrapDialogListener for every outcome.
     */
    public interface NoChoiceDialogListener {
        public void onClick();
    }

    @Click
    void onNoButton() {
        // The listeners are copied to locals first because hide() nulls the fields. Calling them
        // after hide() also means a listener that opens a new dialog keeps its new listener
        // instead of having it cleared.
        DialogListener listener = dialogListener;
        MaybeDialogListener maybeDialogListener = this.maybeDialogListener;
        if (hideOnButtonClick) {
            hide();
        }
        if (listener != null) {
            listener.onNo();
        }
        if (maybeDialogListener != null) {
            maybeDialogListener.onNo();
        }
    }

    @Click
    void onYesButton() {
        DialogListener listener = dialogListener;
        MaybeDialogListener maybeDialogListener = this.maybeDialogListener;
        if (hideOnButtonClick) {
            hide();
        }
        if (listener != null) {
            listener.onYes();
        }
        if (maybeDialogListener != null) {
            maybeDialogListener.onYes();
        }
    }

    @Click
    void onDismissButton() {
        DialogListener listener = dialogListener;
        MaybeDialogListener maybeDialogListener = this.maybeDialogListener;
        // Dismiss ignores hideOnButtonClick and always hides.
        hide();
        if (listener != null) {
            listener.onClose();
        }
        if (maybeDialogListener != null) {
            maybeDialogListener.onClose();
        }
    }

    @Click
    void onMaybeButton() {
        // Only the maybe listener is notified, because a plain DialogListener has no callback for
        // this button.
        MaybeDialogListener maybeDialogListener = this.maybeDialogListener;
        if (hideOnButtonClick) {
            hide();
        }
        if (maybeDialogListener != null) {
            maybeDialogListener.onMaybe();
        }
    }

    /**
     * Returns the overlay to its idle state. INVISIBLE keeps its layout space, both panels are
     * gone, and the title and every button are visible again for the next show call to hide as
     * needed. The checkbox is hidden and unchecked.
     */
    public void hide() {
        setVisibility(INVISIBLE);
        spinnerDialog.setVisibility(GONE);
        standardDialog.setVisibility(GONE);
        title.setVisibility(VISIBLE);
        yesButton.setVisibility(VISIBLE);
        noButton.setVisibility(VISIBLE);
        maybeButton.setVisibility(VISIBLE);
        checkBox.setVisibility(GONE);
        checkBox.setChecked(false);
        // Clearing the listeners here is why each show method assigns its listener only after
        // hideSpinner.
        dialogListener = null;
        maybeDialogListener = null;

        hideOnButtonClick = true;
    }

    public void resetDefaultButtonColors() {
        yesButton.setTintColor(yesButtonColor);
        noButton.setTintColor(noButtonColor);
        maybeButton.setTintColor(maybeButtonColor);
    }

    public void showOKDialog(int title, int message, NoChoiceDialogListener dialogListener) {
        showOKDialog(getContext().getText(title), getContext().getText(message), dialogListener);
    }

    public void showOKDialog(int message, NoChoiceDialogListener dialogListener) {
        showOKDialog(getContext().getText(message), dialogListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Swaps between the yes and no buttons: checked shows yes (0 is VISIBLE) and hides no (8 is
     * GONE), and unchecked does the reverse.
     */
    class CheckedListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked)
            {
                yesButton.setVisibility(0);
                noButton.setVisibility(8);
            }
            else
            {
                yesButton.setVisibility(8);
                noButton.setVisibility(0);
            }
        }
    }
}
