/*
 * Stand-in for the Appboy SDK's IAppboyNavigator under an obfuscated name (news feed; not rebuilt
 * here). The stand-in SDK never calls it, as its feed has no cards.
 */
package com.appboy.ui;

import android.content.Context;
import android.os.Bundle;

public interface i {
    void gotoNewsFeed(Context context, Bundle extras);
}
