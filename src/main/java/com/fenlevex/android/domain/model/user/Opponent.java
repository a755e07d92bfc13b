/*
 * Describes another player as an ORMLite row in table opponent, keyed by id, and serves it to
 * invitation code through the InvitationOpponent methods. The five-argument constructor delegates
 * to the six-argument one with a null social id, so both constructors set every field.
 */
package com.fenlevex.android.domain.model.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenlevex.android.domain.model.invitation.InvitationOpponent;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "opponent")
public class Opponent implements InvitationOpponent, Serializable {

    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String pic;
    @DatabaseField
    public int level;
    @DatabaseField
    public boolean bot;
    @DatabaseField
    public String socialId;

    public Opponent() {
    }

    public Opponent(long id, String name, String pic, int level, boolean bot) {
        this(id, name, pic, level, bot, null);
    }

    public Opponent(long id, String name, String pic, int level, boolean bot, String socialId) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.level = level;
        this.bot = bot;
        this.socialId = socialId;
    }

    /**
     * The long id is boxed on return, so the result is never null.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public List<String> getFriendIds() {
        // This is always a one-element list; when socialId is null, that single element is null
        // rather than the list being empty.
        return Collections.singletonList(socialId);
    }

    @Override
    public String getName() {
        return name;
    }
}
