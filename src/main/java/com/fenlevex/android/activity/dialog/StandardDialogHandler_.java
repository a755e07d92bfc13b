/*
 * Binds the dialog's child views and click handlers into the fields and methods of
 * StandardDialogHandler, then runs its initViews. The constructor registers this object with a
 * notifier and loads a color. When inflation finishes, the notifier calls onViewChanged once. That
 * call looks up each view by id, attaches click listeners that forward to the handler methods, and
 * calls initViews last, after every field is set.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.view.TintedButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StandardDialogHandler_ extends StandardDialogHandler
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against a second notification if onFinishInflate runs again.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StandardDialogHandler_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }

  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Installs this object's notifier for a moment so that the registration lands on it, then puts
   * the previous one back so other views' notifiers are unaffected.
   */
  private void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources = getContext().getResources();
    this.greenButtonDisabled = resources.getColor(2131165371);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Any lookup may return null, and buttons missing from the layout simply get no click listener.
   */
  public void onViewChanged(HasViews hasViews)
  {
    this.checkBox = ((CheckBox)hasViews.findViewById(2131296474));
    this.title = ((TextView)hasViews.findViewById(2131296464));
    this.yesButton = ((TintedButton)hasViews.findViewById(2131296477));
    this.noButton = ((TintedButton)hasViews.findViewById(2131296475));
    this.standardDialog = ((RelativeLayout)hasViews.findViewById(2131296472));
    this.standardDialogBg = ((LinearLayout)hasViews.findViewById(2131296463));
    this.maybeButton = ((TintedButton)hasViews.findViewById(2131296476));
    this.spinnerMessage = ((TextView)hasViews.findViewById(2131296479));
    this.spinnerDialog = ((LinearLayout)hasViews.findViewById(2131296478));
    this.message = ((TextView)hasViews.findViewById(2131296473));
    // The dismiss control is kept only as a local; its clicks go to onDismissButton.
    View dismissButton = hasViews.findViewById(2131296470);
    if (dismissButton != null)
      dismissButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          StandardDialogHandler_.this.onDismissButton();
        }
      });
    if (this.maybeButton != null)
      this.maybeButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          StandardDialogHandler_.this.onMaybeButton();
        }
      });
    if (this.noButton != null)
      this.noButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          StandardDialogHandler_.this.onNoButton();
        }
      });
    if (this.yesButton != null)
      this.yesButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          StandardDialogHandler_.this.onYesButton();
        }
      });
    // Must come after the lookups, since initViews reads the button tints and the checkbox
    // padding.
    initViews();
  }
}
