/*
 * Describes an invitation target by server id, friend ids and display name.
 */
package com.fenlevex.android.domain.model.invitation;

import java.io.Serializable;
import java.util.List;

public interface InvitationOpponent extends Serializable {
    Long getId();

    List<String> getFriendIds();

    String getName();
}
