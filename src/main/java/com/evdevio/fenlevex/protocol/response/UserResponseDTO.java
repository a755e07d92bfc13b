/*
 * Carries a user's account data in one response: name, email, picture, the user's games, sent and
 * received invitations, matchmaking results and system messages, plus a set of feature numbers and
 * further fields. The value-taking constructor passes true to the ResponseDTO constructor and
 * stores each argument in the same-named public field. The no-argument constructor does not pass
 * true and leaves every field at its default, null for objects and 0 for numbers.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.response.structs.MatchMakingCompletedMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.ReceivedInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SentInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SystemMessageDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;
import java.util.Set;

public class UserResponseDTO extends ResponseDTO {

	/**
	 * Vendor media type string for this response's JSON body.
	 */
	public static final String MEDIA = "application/vnd.quizworm.user.response+json";
	
	/**
	 * These are the values that can appear in fs; a user with both features carries {1, 2}, and
	 * because fs is a Set, adding a feature twice keeps one entry.
	 */
	public static final int NO_ADS_FEATURE = 1;
	public static final int PERSONAL_STATS_FEATURE = 2;

	public long id;

	public String name;
	public String email;
	public String pic;

	public List<GameOverviewDTO> games;
	public List<SentInvitationMessageDTO> sentInv;
	public List<ReceivedInvitationMessageDTO> recInv;
	public List<SystemMessageDTO> sysMsgs;
	// timestamp
	public long ts;
	public List<MatchMakingCompletedMessageDTO> matchings;
	public String qlc;
	
	public String qLang;
	
	public int c;
	// feature flags, see NO_ADS_FEATURE and PERSONAL_STATS_FEATURE
	public Set<Integer> fs;
	
	public AdProfileDTO ap;
	public List<String> rs;

	public UserResponseDTO() {
	}

	/**
	 * Parameter order differs from field order: matchings comes before sysMsgs and ts here.
	 * Swapped lists of different types fail to compile, but swapped String or long arguments do
	 * not. Lists and the set are stored by reference, not copied.
	 */
	public UserResponseDTO(long id, String name, String email, String pic,
			List<GameOverviewDTO> games,
			List<SentInvitationMessageDTO> sentInv,
			List<ReceivedInvitationMessageDTO> recInv,
			List<MatchMakingCompletedMessageDTO> matchings,
			List<SystemMessageDTO> sysMsgs, long ts,
			String qlc, String qLang, int c, Set<Integer> fs, AdProfileDTO ap, List<String> rs) {
		super(true);
		this.id = id;
		this.name = name;
		this.email = email;
		this.pic = pic;
		this.games = games;
		this.sentInv = sentInv;
		this.recInv = recInv;
		this.sysMsgs = sysMsgs;
		this.ts = ts;
		this.matchings = matchings;
		this.qlc = qlc;
		this.qLang = qLang;
		this.c = c;
		this.fs = fs;
		this.ap = ap;
		this.rs = rs;
	}

}
