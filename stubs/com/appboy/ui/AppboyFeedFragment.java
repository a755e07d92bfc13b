/*
 * Stand-in for the Appboy SDK's com.appboy.ui.AppboyFeedFragment (the news feed; not rebuilt
 * here): the stand-in feed has no cards, so its view is empty.
 */
package com.appboy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AppboyFeedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
