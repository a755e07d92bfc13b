/*
 * Feeds a list view two sections, each led by a header row: friends who have the game, then those
 * who do not. setFriends sorts by display name, drops nameless friends, splits the rest and
 * notifies the view. getCount, getFriendAt and getView all read positions with the same layout,
 * and header rows are two shared DummyFriend markers drawn with header views that initHeaders must
 * build first.
 */
package com.fenlevex.android.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Friends;
import com.fenlevex.android.view.GameListItem;
import com.fenlevex.android.view.GameListItem_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FriendsAdapter extends BaseAdapter {
    @RootContext Context context;

    /**
     * getView tells the two markers apart only by reference, since both DummyFriend instances
     * return identical values.
     */
    public static final Friend playingHeaderItem = new DummyFriend();
    public static final Friend nonPlayingHeaderItem = new DummyFriend();
    /**
     * Built once in initHeaders and returned for every header row; convertView is never used for
     * them.
     */
    private View playingHeader, nonPlayingHeader;

    private List<Friend> playingFriends = new ArrayList<Friend>(),
                nonPlayingFriends = new ArrayList<Friend>();

    @AfterInject public void initHeaders() {
        playingHeader = PlayingFriendsHeader_.build(context);
        nonPlayingHeader = NonPlayingFriendsHeader_.build(context);
    }

    public void setFriends(Friends friends) {
        List<Friend> playing = new ArrayList<Friend>();
        List<Friend> nonPlaying = new ArrayList<Friend>();

        // Orders by display name; a null name sorts before any non-null one and two nulls compare
        // equal, e.g. null, "Ann", "Bob".
        Collections.sort(friends.getFriends(), new Comparator<Object>() {
            @Override
            public int compare(Object o, Object t1) {
                return compareDisplayNames((Friend)o, (Friend)t1);
            }

            public int compareDisplayNames(Friend friend1, Friend friend2) {
                String name1 = friend1.getDisplayName(), name2 = friend2.getDisplayName();
                if (name1 == null || name2 == null)
                    return name1 == null ? (name2 == null ? 0 : -1) : 1;
                return name1.compareTo(name2);
            }
        });

        for (Friend friend : friends.getFriends()) {
            // Friends whose display name is null or empty appear in neither section.
            if (TextUtils.isEmpty(friend.getDisplayName()))
                continue;

            if (friend.gotGame())
                playing.add(friend);
            else
                nonPlaying.add(friend);
        }

        playingFriends = playing;
        nonPlayingFriends = nonPlaying;

        // Makes the list view ask getCount and getView again for the new sections.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each non-empty section adds its friends plus one header; e.g. 2 playing and 3
        // non-playing give 3 + 4 = 7 rows, while an empty section adds no header at all.
        int result = 0;
        if (!playingFriends.isEmpty())
            result += playingFriends.size() + 1;
        if (!nonPlayingFriends.isEmpty())
            result += nonPlayingFriends.size() + 1;

        return result;
    }

    @Override
    public Object getItem(int i) {
        return getFriendAt(i);
    }

    /**
     * Maps a row onto the layout counted by getCount. With 2 playing and 3 non-playing friends,
     * row 0 is the playing header, rows 1-2 playing friends, row 3 the non-playing header, rows
     * 4-6 non-playing friends 0-2.
     */
    public Friend getFriendAt(int i) {
        Friend result;
        int position = i;
        if (!playingFriends.isEmpty()) {
            if (position == 0)
                return playingHeaderItem;
            position --;
        }

        if (position < playingFriends.size()) {
            result = playingFriends.get(position);
        } else {
            // Trace with 2 playing: row 3 becomes position 2, fails the size check, drops to 0 and
            // yields the header; row 5 becomes 4, then 2, and reads nonPlayingFriends index 1.
            position -= playingFriends.size();

            if (position == 0)
                result = nonPlayingHeaderItem;
            else
                result = nonPlayingFriends.get(position-1);
        }
        return result;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View result;
        Friend friend = getFriendAt(i);

        if (friend == playingHeaderItem) result = playingHeader;
        else if (friend == nonPlayingHeaderItem) result = nonPlayingHeader;
        else {
            GameListItem item;
            if (convertView instanceof GameListItem) {
                item = (GameListItem) convertView;
            } else {
                item = GameListItem_.build(context, null);
            }
            item.bind(friend);
            result = item;
        }

        return result;
    }
}
