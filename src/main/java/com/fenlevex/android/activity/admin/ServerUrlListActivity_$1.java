package com.fenlevex.android.activity.admin;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.android.domain.model.billing.admin.Environment;

/**
 * Forwards a row click to handleClick with the item at that position. Every adapter item must be
 * an Environment or the cast fails.
 */
class ServerUrlListActivity_$1
    implements android.widget.AdapterView.OnItemClickListener
{

    final ServerUrlListActivity_ activity;

    ServerUrlListActivity_$1(ServerUrlListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleClick(((Environment) parent.getAdapter().getItem(position)));
    }

}
