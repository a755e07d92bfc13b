package com.fenlevex.android.activity.dialog;

import android.widget.CompoundButton;

class StandardDialogHandler$CheckedListener implements CompoundButton.OnCheckedChangeListener
{
  StandardDialogHandler handler;

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // 0 is View.VISIBLE and 8 is View.GONE. Checked shows only Yes, and unchecked shows only No.
      this.handler.yesButton.setVisibility(0);
      this.handler.noButton.setVisibility(8);
    }
    else
    {
      this.handler.yesButton.setVisibility(8);
      this.handler.noButton.setVisibility(0);
    }
  }
}
