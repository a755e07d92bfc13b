/*
 * List adapter for per-opponent statistics rows. At construction it sorts the given list in place
 * by total matches, then by name. getView inflates each row once, keeps its child views in a
 * ViewHolder stored as a view tag, and rebinds recycled rows with the opponent at the requested
 * position. Tapping a row reads the position saved on its holder and asks the owning StatsActivity
 * to show an invite dialog for that opponent. Row data always comes straight from the items list
 * and not through getItem.
 */
package com.fenlevex.android.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.stats.StatsActivity;
import com.fenlevex.android.domain.model.invitation.PendingInvitation.Origin;
import com.fenlevex.android.domain.model.stats.OpponentData;
import com.fenlevex.android.server.ImageDownloadService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatsOpponentAdapter extends BaseAdapter {
    StatsActivity activity;
    List<OpponentData> items;
    ImageDownloadService downloadService;
    /**
     * Obtained once per adapter; construction fails with a RuntimeException if the platform
     * provides no MD5 digest.
     */
    private final MessageDigest md5;

    @SuppressLint("DefaultLocale")
    public StatsOpponentAdapter(final StatsActivity activity, final List<OpponentData> items, final ImageDownloadService downloadService) {
        super();
        this.activity = activity;
        this.items = items;

        // The caller's list object itself is reordered, not a copy; a null or empty list is left
        // as is.
        if (this.items != null && this.items.size() > 0) {
            // most matches first, ties ordered by name
            Collections.sort(this.items, new Comparator<OpponentData>() {
                @Override
                public int compare(final OpponentData lhs, final OpponentData rhs) {
                    // Total matches decide the order, largest first. For totals 12 and 7, rhsScore
                    // - lhsScore is -5, so the opponent with 12 sorts ahead. Equal totals fall
                    // back to case-insensitive name order, lowercased in the default locale.
                    final int lhsScore = lhs.draw + lhs.lost + lhs.won;
                    final int rhsScore = rhs.draw + rhs.lost + rhs.won;
                    final String lhsLC = lhs.name.toLowerCase();
                    final String rhsLC = rhs.name.toLowerCase();

                    return lhsScore == rhsScore ? lhsLC.compareTo(rhsLC) : rhsScore - lhsScore;
                }

            });
        }

        this.downloadService = downloadService;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MessageDigest broken. No MD5");
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries the holder created when it was first inflated.
            holder = (ViewHolder)convertView.getTag(R.id.tag_holder);
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            convertView = inflater.inflate(R.layout.item_stats_opponent, null);
            Fenlevex application = (Fenlevex) activity.getApplication();
            Typeface regularTypeface = application.getRegularTypeface();
            Typeface boldTypeface = application.getBoldTypeface();

            Utils.applyFonts(convertView, regularTypeface, boldTypeface);

            // The listener is attached once per inflated row. It reads holder.position at click
            // time, so a recycled row opens the opponent it currently shows.
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_holder);
                    OpponentData opponentData = items.get(holder.position);
                    showInviteDialog(opponentData, Origin.STATISTICS);
                }
            });

            holder = new ViewHolder();
            holder.icon = ((Portrait)convertView.findViewById(R.id.opponent_stats_portrait));
            holder.opponent = ((TextView)convertView.findViewById(R.id.opponent_stats_opponent));
            holder.matches = ((TextView)convertView.findViewById(R.id.opponent_stats_matches));
            holder.won = ((TextView)convertView.findViewById(R.id.opponent_stats_won));
            holder.draw = ((TextView)convertView.findViewById(R.id.opponent_stats_draw));
            holder.lost = ((TextView)convertView.findViewById(R.id.opponent_stats_lost));

            convertView.setTag(R.id.tag_holder, holder);
        }
        // Updated on every bind, for new and recycled rows alike, because the click listener
        // depends on it.
        holder.position = position;
        convertView.setTag(R.id.tag_position, position);

        final OpponentData it = items.get(position);

        // Clears the previous portrait first so a recycled row does not show the former opponent's
        // image while the new one is set.
        holder.icon.setImageBitmap(null);

        String bitmap = Utils.getPortraitUrl(it.imageId, holder.icon);
        holder.icon.setImage(bitmap);

        holder.opponent.setText(it.name);
        // Matches are derived as won + draw + lost, the same total the sort uses.
        holder.matches.setText(Integer.toString(it.won + it.draw + it.lost));
        holder.won.setText(Integer.toString(it.won));
        holder.draw.setText(Integer.toString(it.draw));
        holder.lost.setText(Integer.toString(it.lost));

        return convertView;
    }

    /**
     * Cached child views of one row, plus the list position it was last bound to.
     */
    class ViewHolder {
        Portrait icon;
        TextView opponent;
        TextView matches;
        TextView won;
        TextView draw;
        TextView lost;
        int position;
    }

    /**
     * Passes the opponent's name and id, together with the given origin, to the activity.
     */
    final void showInviteDialog(OpponentData opponentData, Origin origin) {
        activity.showInviteDialog(opponentData.name, opponentData.opponentId, origin);
    }

}
