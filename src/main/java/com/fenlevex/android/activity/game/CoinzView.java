package com.fenlevex.android.activity.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenlevex.android.R;

/**
 * The game menu's coinz button: it shows the player's coinz and opens the coinz shop.
 */
public class CoinzView extends Button {

	public CoinzView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCoinzText(int coinz) {
		setText(getResources().getString(R.string.menu_coinz, coinz));
	}
}
