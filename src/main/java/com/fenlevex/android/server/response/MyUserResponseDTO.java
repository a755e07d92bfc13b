/*
 * Holds user data as public fields with no behavior: id, name, email, pic, an ad profile, system
 * messages, game overviews, received and sent invitations, match-making results, and several
 * short-named fields set directly by whoever builds or reads the response.
 */
package com.fenlevex.android.server.response;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.response.structs.MatchMakingCompletedMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.ReceivedInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SentInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SystemMessageDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class MyUserResponseDTO extends ResponseDTO {
	public long id;
	public String name;
	public String email;
	public String pic;
	public String qLang;
	public List<String> rs;
	public AdProfileDTO ap;
	public List<SystemMessageDTO> sysMsgs;
	public long ts;
	public List<GameOverviewDTO> games;
	/**
	 * Invitations and matchings are typed as Collection, so unlike the List fields they promise no
	 * order or index access.
	 */
	public Collection<ReceivedInvitationMessageDTO> recInv;
	public Collection<SentInvitationMessageDTO> sentInv;
	public Collection<MatchMakingCompletedMessageDTO> matchings;
	public int c;
	public String qlc;
	/**
	 * As a Set, fs holds each integer at most once.
	 */
	public Set<Integer> fs;
	
}
