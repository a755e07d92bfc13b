/*
 * Builds FriendsAdapter instances: create stores the context, assigns it to the inherited context
 * field, then runs initHeaders, which needs that context to build the header views.
 */
package com.fenlevex.android.social;

import android.content.Context;

public final class FriendsAdapter_
    extends FriendsAdapter
{
    private Context rootContext;

    private FriendsAdapter_(Context context) {
        rootContext = context;
        init();
    }

    public static FriendsAdapter_ create(Context context) {
        return new FriendsAdapter_(context);
    }

    private void init() {
        context = rootContext;
        initHeaders();
    }
}
