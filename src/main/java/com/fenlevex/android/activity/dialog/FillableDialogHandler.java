/*
 * Full-screen container that hosts a dialog panel inside its content layout. A backdrop tap or the
 * back key closes it, but only when cancellable. close detaches the panel, empties this view,
 * removes it from its parent and unregisters it from the activity's back-button listeners.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevex.android.activity.BackButtonListener;
import com.fenlevex.android.activity.FenlevexActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class FillableDialogHandler extends RelativeLayout implements BackButtonListener, DialogController {

	@ViewById
	StandardDialogHandler standardDialog;
	@ViewById
	LinearLayout content;

	private FenlevexActivity activity;

	private boolean cancellable;

	public FillableDialogHandler(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The activity is kept only when the context is a FenlevexActivity, and close relies on it
		// being set.
		if(context instanceof FenlevexActivity) {
			activity = (FenlevexActivity) context;
		}
	}

	@Click
	void clickDialog() {
		if(cancellable) close();
	}

	@Click
	void clickContent() {
		//.. consume click event
	}
	
	public void close() {
		View panel = content.getChildAt(0);
		if(panel != null) {
			content.removeView(panel);
		}
		removeAllViews();
		((ViewGroup)getParent()).removeView(this);
		activity.removeBackButtonListener(this);
	}

	@Override
	public boolean onBackPressed() {
        // Returns true only when the dialog closed, so otherwise the activity handles back itself.
        boolean processed = false;
        if(cancellable) {
            processed = true;
			close();
        }
		return processed;
	}
	
}
