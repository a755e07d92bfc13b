package com.fenlevex.android.activity.overview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.FenlevexActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows one web page: the terms of service, or the game's Facebook or Twitter page. Back closes
 * it.
 */
@EActivity
public class WebViewActivity extends FenlevexActivity {

	/**
	 * Which page the screen shows.
	 */
	public enum Selector {
		TOS, FACEBOOK, TWITTER
	}

	@ViewById
	WebView webView;

	@Extra
	Selector selector;

	@AfterViews
	void init() {
		// Links open inside this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getUrl());
	}

	private String getUrl() {
		if (selector == Selector.FACEBOOK) {
			return getString(R.string.fb_page_link_url);
		} else if (selector == Selector.TWITTER) {
			return getString(R.string.twitter_page_link_url);
		}
		return app.getTermsUrl();
	}
}
