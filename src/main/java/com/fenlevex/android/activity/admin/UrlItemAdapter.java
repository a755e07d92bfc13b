/*
 * Adapter that turns a list of Environment objects into list rows showing name, URL and version,
 * each after a short label. A row is inflated from the layout resource only when no recycled view
 * is offered; otherwise the recycled row is refilled. The list is kept by reference as given, and
 * positions map directly to list indexes and item ids.
 */
package com.fenlevex.android.activity.admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.billing.admin.Environment;

import java.util.List;

public class UrlItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<Environment> objects;

    public UrlItemAdapter(Context context, List<Environment> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Reuses convertView when the ListView offers one, inflating a new row only when there is
        // none.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(2130903134, null);
        }

        Environment data = objects.get(position);

        // A null entry leaves the row untouched, so a recycled row keeps showing the text of the
        // item it last displayed.
        if (data != null) {
            TextView textViewName = (TextView) rowView.findViewById(R.id.url_item_name);
            TextView textViewUrl = (TextView) rowView.findViewById(R.id.url_item_url);
            TextView textViewVersion = (TextView) rowView.findViewById(R.id.url_item_version);

            if (textViewName != null) {
                textViewName.setText("Env: " + data.getName());
            }

            if (textViewUrl != null) {
                textViewUrl.setText("Url: " + data.getUrl());
            }

            if (textViewVersion != null) {
                textViewVersion.setText("Version: " + data.getVersion());
            }
        }

        return rowView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return (objects != null) ? objects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, e.g. the third row has id 2.
        return position;
    }
}
