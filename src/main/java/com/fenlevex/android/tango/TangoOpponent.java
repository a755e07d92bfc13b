/*
 * Invitation opponent for a Tango friend. It has no numeric id, and it exposes the Tango id as its
 * single friend id and the display name as its name.
 */
package com.fenlevex.android.tango;

import com.fenlevex.android.domain.model.invitation.InvitationOpponent;

import java.util.Collections;
import java.util.List;

public class TangoOpponent implements InvitationOpponent {


  private final String id;
  private final String displayName;

  public TangoOpponent(String id, String displayName) {
    this.id = id;
    this.displayName = displayName;
  }

  @Override
  public Long getId() {
    return null;
  }

  @Override
  public List<String> getFriendIds() {
    return Collections.singletonList(id);
  }

  @Override
  public String getName() {
    return displayName;
  }

}
