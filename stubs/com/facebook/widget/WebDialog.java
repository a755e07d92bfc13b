/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.widget.WebDialog (the feed and request
 * dialogs; not rebuilt here). Showing a dialog completes it on the main thread as if the user had
 * sent it: a feed dialog hands back a new post id, a request dialog a new request id and the
 * stand-in account's one friend as its recipient.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private static int lastId;

    private final String idKey;
    private final OnCompleteListener listener;

    private WebDialog(String idKey, OnCompleteListener listener) {
        this.idKey = idKey;
        this.listener = listener;
    }

    public void show() {
        final Bundle values = new Bundle();
        values.putString(idKey, String.valueOf(++lastId));
        if (idKey.equals("request")) {
            values.putString("to[0]", Session.FRIEND_ID);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(values, null);
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    static class Builder {
        OnCompleteListener listener;

        public void setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
        }
    }

    public static class FeedDialogBuilder extends Builder {
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public WebDialog build() {
            return new WebDialog("post_id", listener);
        }
    }

    public static class RequestsDialogBuilder extends Builder {
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public WebDialog build() {
            return new WebDialog("request", listener);
        }
    }
}
