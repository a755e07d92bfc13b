package com.fenlevex.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ServerConnection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers shared by the screens and views: fonts, colours, sizes, picture addresses, error
 * toasts and the server address.
 */
public final class Utils {

    /**
     * State set for StateListDrawable.addState that matches an enabled view.
     */
    public static final int[] ENABLED_STATE = new int[] { android.R.attr.state_enabled };

    private Utils() {
    }

    /**
     * Sets the fonts of the view and of every text view below it: the bold typeface where the text
     * is bold, the regular one elsewhere. A null typeface leaves the font as it is.
     */
    public static void applyFonts(View view, Typeface regular, Typeface bold) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            Typeface typeface = (current != null && current.isBold()) ? bold : regular;
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFonts(group.getChildAt(i), regular, bold);
            }
        }
    }

    /**
     * Adds the heights of the status bar and the navigation bar to the view's top and bottom
     * padding.
     */
    public static void applyInsets(View view, int statusBarHeight, int navBarHeight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(),
                view.getPaddingBottom() + navBarHeight);
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Reads a colour attribute, either a colour value or a reference to a colour resource. Missing
     * attributes give 0.
     */
    public static int getColor(Resources resources, TypedArray typedArray, int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        return resourceId != 0 ? resources.getColor(resourceId) : typedArray.getColor(index, 0);
    }

    /**
     * Multiplies red, green and blue by the factor and keeps alpha: 0.8 darkens by a fifth.
     */
    public static int scaleColor(int color, float factor) {
        return Color.argb(Color.alpha(color), Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)), Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    /**
     * Multiplies alpha by the factor and keeps the colour, so what it tints looks faded.
     */
    public static int dimColor(int color, float factor) {
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * factor) << 24);
    }

    /**
     * The view's RelativeLayout rules, as a live array: changes apply at the next layout.
     */
    public static int[] getRules(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    public static void scaleView(View view, float scaleX, float scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    /**
     * The address of a player's picture for the view's size: the default avatar when the player has
     * none.
     */
    public static String getPortraitUrl(String pic, View view) {
        if (TextUtils.isEmpty(pic)) {
            return Fenlevex_.getInstance().getDefaultAvatarUrl();
        }
        return buildImageUrl(pic, null, view.getWidth(), view.getHeight());
    }

    /**
     * The picture address with the size asked for. Facebook pictures take the size as parameters;
     * with no address the Facebook picture of facebookId is used. Other addresses are returned
     * unchanged.
     */
    public static String buildImageUrl(String url, String facebookId, int width, int height) {
        if (url == null && facebookId != null) {
            url = "https://graph.facebook.com/" + facebookId + "/picture";
        }
        if (url != null && url.contains("graph.facebook")) {
            url = url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
        }
        return url;
    }

    /**
     * Points the server connection at the stored server address, or at the app's own when none is
     * stored (as ServerConnection does when it is created).
     */
    public static void initServerConnection(ServerConnection serverConnection, Context context) {
        String serverUrl = new UserPref_(context).serverUrl().get();
        if (TextUtils.isEmpty(serverUrl)) {
            serverConnection.restoreSession();
        } else {
            serverConnection.storeToken(serverUrl);
        }
    }

    public static boolean isLoggingEnabled(Fenlevex app, FenlevexClient client) {
        return app.isDebuggable();
    }

    public static void showNetworkError(Context context) {
        Toast.makeText(context, R.string.could_not_connect_to_the_server_message, Toast.LENGTH_LONG).show();
    }

    public static void showServerError(Context context) {
        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
    }

    public static Set<String> toSet(Collection<String> strings) {
        return new HashSet<String>(strings);
    }

    public static <T> List<T> nullSafe(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * Keeps the letters, digits and underscores of a name: "Anna Maria" gives "AnnaMaria".
     */
    public static String toUsername(String name) {
        return name.replaceAll("[^\\p{L}\\p{N}_]", "");
    }
}
