/*
 * Invitation opponent known only by a list of Facebook friend ids and a display name. It has no
 * server-side id.
 */
package com.fenlevex.android.fb;

import com.fenlevex.android.domain.model.invitation.InvitationOpponent;

import java.util.Collections;
import java.util.List;

public class FacebookOpponent
    implements InvitationOpponent
{

    private final List<String> ids;
    private final String name;

    public FacebookOpponent(List<String> ids, String name) {
        // The list is wrapped in a read-only view, so callers cannot change it through this
        // object, but later changes to the passed list still show through.
        this.ids = Collections.unmodifiableList(ids);
        this.name = name;
    }

    @Override
    public Long getId() {
        // The opponent has no server account id, so this is always null.
        return null;
    }

    @Override
    public List<String> getFriendIds() {
        return ids;
    }

    @Override
    public String getName() {
        return name;
    }

}
