/*
 * Converts protocol DTOs from the server into the app's domain objects, one static method per
 * response kind, with list methods handing each element to a single-item converter. No state is
 * kept between calls; converters whose results later talk to the server (question packs, received
 * invitations, match-making results) receive the ServerConnection and pass it into the objects
 * they build. Most lists keep the order they arrive in, while game overviews come out newest first
 * and question languages sorted by name. Nested DTO parts are mostly read without null checks, so
 * a missing part ends in a NullPointerException unless a method tests for it.
 */
package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.ChatSessionResponseDTO;
import com.evdevio.fenlevex.protocol.response.GetClientStateResponseDTO;
import com.evdevio.fenlevex.protocol.response.StatusResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackOverviewDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackSectionOverviewDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserMatchesStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserOpponentStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserOpponentsStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserQuestionsStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserStatsResponseDTO;
import com.evdevio.fenlevex.protocol.response.structs.BasicGameMapDTO;
import com.evdevio.fenlevex.protocol.response.structs.ChatMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.FavoriteOpponentDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.response.structs.MatchMakingCompletedMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionLanguageDTO;
import com.evdevio.fenlevex.protocol.response.structs.ReceivedInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SentInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SystemMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.UsedLifelineDTO;
import com.evdevio.fenlevex.protocol.response.structs.UserDTO;
import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.chat.ChatMessage;
import com.fenlevex.android.domain.model.chat.ChatSessionResponse;
import com.fenlevex.android.domain.model.config.ClientState;
import com.fenlevex.android.domain.model.config.StatusResponse;
import com.fenlevex.android.domain.model.game.ActiveLifeline;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.messages.MatchMakingCompleted;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.messages.SentInvitation;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionAlternative;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.questionpack.QuestionPackSectionOverview;
import com.fenlevex.android.domain.model.stats.OpponentData;
import com.fenlevex.android.domain.model.stats.StatsData;
import com.fenlevex.android.domain.model.user.FavoriteOpponent;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.SystemMessage;
import com.fenlevex.android.domain.model.virtualproducts.ProductOffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResponseFactory {
    /* Question Pack Responses
    ----------------------------------------------------------------------------------------------*/

    public static List<QuestionPackSectionOverview> toQuestionPackSections(List<QuestionPackSectionOverviewDTO> questionPackSections, com.fenlevex.android.server.ServerConnection serverConnection) {
        final List<QuestionPackSectionOverview> result = new ArrayList<QuestionPackSectionOverview>();
        for (QuestionPackSectionOverviewDTO section : questionPackSections) {
            // Only sections whose c code equals "S" are kept; any other code drops the section and
            // all its packs, and a null c throws because equals is called on it.
            if (section.c.equals("S")) {
                final List<QuestionPack> packs = new ArrayList<QuestionPack>();
                // Each pack in s is converted with the same connection, keeping the server's order
                // inside the section.
                for (QuestionPackOverviewDTO packDto : section.s) {
                    packs.add(toQuestionPack(packDto, serverConnection));
                }
                // The section keeps its t value unchanged alongside the converted packs.
                result.add(new QuestionPackSectionOverview(section.t, packs));
            }
        }
        return result;
    }

    public static QuestionPack toQuestionPack(QuestionPackOverviewDTO qpoDTO, com.fenlevex.android.server.ServerConnection serverConnection) {
        final long id = qpoDTO.id;
        final String name = qpoDTO.nm;
        final String iconUrl = qpoDTO.iu;
        // Only s equal to 1 marks the pack active; 0, 2 or any other value gives inactive.
        final boolean active = qpoDTO.s == 1;
        // Price comes from the offer o when there is one; a pack without an offer gets 0.
        final int price = qpoDTO.o != null ? qpoDTO.o.p : 0;
        final int numAvailableQuestions = qpoDTO.c;
        final List<ReceivedInvitation.QuestionSelectionMode> selectionModes = new ArrayList<ReceivedInvitation.QuestionSelectionMode>();
        // A null qsa leaves the list empty; otherwise each code is mapped through fromCode in
        // order, so a code listed twice gives two entries.
        if (qpoDTO.qsa != null) {
            for (String questionSetId : qpoDTO.qsa) {
                selectionModes.add(ReceivedInvitation.QuestionSelectionMode.fromCode(questionSetId));
            }
        }
        final String description = qpoDTO.d;
        // The connection is handed to the pack so it can make its own server calls later.
        return new QuestionPack(id, name, iconUrl, active, price, numAvailableQuestions, selectionModes, description, serverConnection);
    }

    /* Game Board              Responses                                                             */
    /*-------------------------------------------------------------------------------------------- */

    public static List<BasicGameMap> toBasicGameMaps(List<BasicGameMapDTO> basicGameMaps) {
        final List<BasicGameMap> result = new ArrayList<BasicGameMap>();
        for (BasicGameMapDTO basicGameMapDTO : basicGameMaps) {
            result.add(toBasicGameMap(basicGameMapDTO));
        }
        return result;
    }

    private static BasicGameMap toBasicGameMap(BasicGameMapDTO dto) {
        // Same rule as for packs: only s equal to 1 gives an active map.
        final boolean active = dto.s == 1;
        final ProductOffer productOffer;
        // A ProductOffer is built only when both the offer and its s part exist; an offer lacking
        // s still sets the price below but leaves ProductOffer null.
        if (dto.o != null && dto.o.s != null) {
            productOffer = new ProductOffer(dto.o.s.ets, dto.o.s.t, dto.o.p);
        } else {
            productOffer = null;
        }
        // Price is o.p or 0; for example an offer with p 150 and no s gives price 150 with a null
        // ProductOffer, and no offer gives price 0.
        return new BasicGameMap(dto.id, dto.name, dto.desc, dto.o != null ? dto.o.p : 0, productOffer, active, dto.v, dto.pu);
    }

    /* Friend Responses	                                                                            */
    /*--------------------------------------------------------------------------------------------- */

    public static List<FavoriteOpponent> toFavoriteOpponents(List<FavoriteOpponentDTO> favorites) {
        final List<FavoriteOpponent> result = new ArrayList<FavoriteOpponent>();
        for (FavoriteOpponentDTO dto : favorites) {
            result.add(toFavoriteOpponent(dto));
        }
        return result;
    }

    private static FavoriteOpponent toFavoriteOpponent(FavoriteOpponentDTO dto) {
        return new FavoriteOpponent(dto.id, dto.name, dto.pic, dto.games, dto.ts);
    }

    public static List<Opponent> toOpponents(Collection<UserDTO> opponents) {
        final List<Opponent> result = new ArrayList<Opponent>();
        for (UserDTO userDTO : opponents) {
            result.add(toOpponent(userDTO));
        }
        return result;
    }

    private static Opponent toOpponent(UserDTO dto) {
        // A bare user DTO has no score, so 0 is used; toGameOverview passes the real opponent
        // score instead.
        return new Opponent(dto.id, dto.name, dto.pic, 0, dto.bot);
    }

    /* Chat Responses                                                                               */
    /*--------------------------------------------------------------------------------------------- */

    public static List<ChatMessage> toChatMessages(List<ChatMessageDTO> messages) {
        final List<ChatMessage> result = new ArrayList<ChatMessage>();
        for (ChatMessageDTO dto : messages) {
            result.add(toChatMessage(dto));
        }
        return result;
    }

    private static ChatMessage toChatMessage(ChatMessageDTO dto) {
        return new ChatMessage(dto.from, dto.ts, dto.text);
    }

    /* Notifications Responses                                                                      */
    /*--------------------------------------------------------------------------------------------- */

    public static List<SentInvitation> toSentInvitations(Collection<SentInvitationMessageDTO> sentInvitations) {
        final List<SentInvitation> result = new ArrayList<SentInvitation>();
        for (SentInvitationMessageDTO invitationDTO : sentInvitations) {
            final UserDTO receiver = invitationDTO.receiver;
            // The receiver gets score 0, the same as in toOpponent.
            final Opponent opponent = new Opponent(receiver.id, receiver.name, receiver.pic, 0, receiver.bot);
            result.add(new SentInvitation(invitationDTO.id, opponent, invitationDTO.elapsedTime));
        }
        return result;
    }

    public static LinkedList<ReceivedInvitation> toReceivedInvitations(Collection<ReceivedInvitationMessageDTO> receivedInvitations, com.fenlevex.android.server.ServerConnection serverConnection) {
        // Returns a LinkedList that keeps the server's order.
        LinkedList<ReceivedInvitation> result = new LinkedList<ReceivedInvitation>();
        for (ReceivedInvitationMessageDTO invitationDTO : receivedInvitations) {
            final UserDTO sender = invitationDTO.sender;
            final Opponent opponent = new Opponent(sender.id, sender.name, sender.pic, 0, sender.bot);
            // The map is built as active with no ProductOffer, and gameMap.o is read without a
            // check, so a map without an offer throws here where toBasicGameMap would fall back to
            // price 0.
            final BasicGameMap gameMap = new BasicGameMap(invitationDTO.gameMap.id, invitationDTO.gameMap.name, invitationDTO.gameMap.desc, invitationDTO.gameMap.o.p, null, true, invitationDTO.gameMap.v, invitationDTO.gameMap.pu);
            // The pack goes through toQuestionPack with the same connection, so the invitation's
            // pack can reach the server too.
            final QuestionPack questionPack = toQuestionPack(invitationDTO.qp, serverConnection);
            result.add(new ReceivedInvitation(
                    invitationDTO.id,
                    gameMap,
                    opponent,
                    questionPack,
                    invitationDTO.l,
                    invitationDTO.qSelMode,
                    invitationDTO.lla));
        }
        return result;
    }

    public static List<MatchMakingCompleted> toMatchMakingCompleted(Collection<MatchMakingCompletedMessageDTO> matchMakingCompletedMessages, com.fenlevex.android.server.ServerConnection serverConnection) {
        final List<MatchMakingCompleted> result = new ArrayList<MatchMakingCompleted>();
        for (MatchMakingCompletedMessageDTO dto : matchMakingCompletedMessages) {
            // Each result keeps only its id and game id plus the connection.
            result.add(new MatchMakingCompleted(dto.id, dto.gameId, serverConnection));
        }
        return result;
    }

    /* Game Overviews Responses                                                                     */
    /*--------------------------------------------------------------------------------------------- */

    public static List<GameOverview> toGameOverviews(final List<GameOverviewDTO> games) {
        final List<GameOverview> result = new ArrayList<GameOverview>();
        // A null list gives an empty result instead of throwing.
        if (games != null) {
            for (GameOverviewDTO gameOverviewDTO : games) {
                result.add(toGameOverview(gameOverviewDTO));
            }
        }
        // Sorts by ts descending, so ts values 100, 300, 200 come out as 300, 200, 100;
        // Collections.sort is stable, so equal timestamps keep their input order.
        Collections.sort(result, new Comparator<GameOverview>() {
            @Override
            public int compare(GameOverview lhs, GameOverview rhs) {
                // Comparing with greater-than and less-than avoids the sign errors that
                // subtracting two widely apart long values would give after narrowing to int.
                return lhs.ts > rhs.ts ? -1 : (lhs.ts < rhs.ts ? 1 : 0);

            }
        });
        return result;
    }

    public static GameOverview toGameOverview(final GameOverviewDTO dto) {
        final UserDTO opponentDTO = dto.opponent;
        // oScr is the opponent's score and is also passed on separately, next to the player's
        // pScr.
        final Opponent opponent = new Opponent(opponentDTO.id, opponentDTO.name, opponentDTO.pic, dto.oScr, opponentDTO.bot);
        // valueOf needs state to match a GameState constant name exactly; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        GameOverview.GameState gameState = GameOverview.GameState.valueOf(dto.state);
        return new GameOverview(dto.id, opponent, dto.isPlayer, dto.ts, dto.lastCorrects, dto.newMsgs, gameState, dto.pScr, dto.oScr);
    }

    /* Question Language Responses                                                                  */
    /*--------------------------------------------------------------------------------------------- */

    public static List<QuestionLanguage> toQuestionLanguages(List<QuestionLanguageDTO> languagesDto) {
        final List<QuestionLanguage> result = new ArrayList<QuestionLanguage>();
        for (QuestionLanguageDTO dto : languagesDto) {
            result.add(toQuestionLanguage(dto));
        }
        // Orders by name with String.compareTo, which is case-sensitive, so "Zulu" sorts before
        // "english".
        Collections.sort(result, new Comparator<QuestionLanguage>() {
            @Override
            public int compare(QuestionLanguage lhs, QuestionLanguage rhs) {
                return lhs.name.compareTo(rhs.name);
            }
        });
        return result;
    }

    private static QuestionLanguage toQuestionLanguage(QuestionLanguageDTO dto) {
        return new QuestionLanguage(dto.code, dto.name);
    }

    /* Stats Responses                                                                              */
    /*--------------------------------------------------------------------------------------------- */

    public static StatsData toStatsData(UserStatsResponseDTO response) {
        UserMatchesStatsDTO matchStats = response.m;
        UserQuestionsStatsDTO questionStats = response.q;
        UserOpponentsStatsDTO opponentStats = response.o;
        // A missing hsm gives value 0 and label null instead of throwing.
        long highestScoreMatchValue = matchStats.hsm == null ? 0 : (long) matchStats.hsm.n;
        String highestScoreMatchLabel = matchStats.hsm == null ? null : matchStats.hsm.t;
        // A missing hsq gives 0; the cast narrows n to int.
        int highestScoreQuestionValue = matchStats.hsq == null ? 0 : (int) matchStats.hsq.n;
        // Unlike hsm and hsq, the parts f, e, g, a, h, n, s, ls, fm and lm are read with no null
        // check, so each must be present in the response.
        StatsData statsData = new StatsData(questionStats.getTotalAnsweredQuestionsCount(),
                questionStats.getCorrectAnsweredQuestionsCount(),
                questionStats.getAverageQuestionAnswerSeconds(),
                questionStats.f.n,
                questionStats.e.c,
                questionStats.e.t,
                questionStats.g.c,
                questionStats.g.t,
                questionStats.a.c,
                questionStats.a.t,
                questionStats.h.c,
                questionStats.h.t,
                questionStats.n.c,
                questionStats.n.t,
                questionStats.s.c,
                questionStats.s.t,
                matchStats.p,
                matchStats.w,
                matchStats.l,
                matchStats.d,
                matchStats.as,
                matchStats.acr,
                matchStats.ls.n,
                matchStats.fm.n,
                matchStats.lm.n,
                highestScoreMatchValue,
                highestScoreMatchLabel,
                highestScoreQuestionValue
        );
        // Opponent rows are added only when o and its os list exist and are not empty; otherwise
        // StatsData holds no opponent data.
        if (opponentStats != null && opponentStats.os != null && !opponentStats.os.isEmpty()) {
            for (int i = 0; i < opponentStats.os.size(); i++) {
                final UserOpponentStatsDTO statsDto = opponentStats.os.get(i);
                // Rows are added in list order, with w, d and l in that order after the id.
                statsData.addOpponentData(new OpponentData(statsDto.pic, statsDto.un, statsDto.id, statsDto.w, statsDto.d, statsDto.l));
            }
        }
        return statsData;
    }

    /* Chat Messages Responses                                                                      */
    /*--------------------------------------------------------------------------------------------- */

    public static ChatSessionResponse toChatSession(ChatSessionResponseDTO dto) {
        // users passes through a raw Collection cast; each element is still read as a UserDTO, so
        // any other element type throws ClassCastException in toOpponents.
        final List<Opponent> opponents = toOpponents((Collection) dto.users);
        final List<ChatMessage> chatMessages = toChatMessages(dto.msgs);
        return new ChatSessionResponse(opponents, chatMessages);
    }

    /* Question Responses                                                                           */
    /*--------------------------------------------------------------------------------------------- */

    public static Question toQuestion(QuestionDTO dto) {
        // Starts empty, so a question with no lifelines has no disabled alternative.
        int[] disabledIndices = new int[0];
        if (dto.lls != null) {
            for (UsedLifelineDTO usedLifeline : dto.lls) {
                // Only an "ff" lifeline supplies indices to disable; others keep the current
                // value, and if several "ff" entries exist the last one's wrong array wins.
                disabledIndices = usedLifeline.n.equals("ff") ? usedLifeline.wrong : disabledIndices;
            }
        }
        final List<QuestionAlternative> alternatives = new ArrayList<QuestionAlternative>();
        // Exactly the first four alternatives are taken by position; fewer than four throws
        // IndexOutOfBoundsException, and extra ones are ignored.
        alternatives.add(0, new QuestionAlternative(dto.alts.get(0)));
        alternatives.add(1, new QuestionAlternative(dto.alts.get(1)));
        alternatives.add(2, new QuestionAlternative(dto.alts.get(2)));
        alternatives.add(3, new QuestionAlternative(dto.alts.get(3)));
        for (int disabledIndice : disabledIndices) {
            // Each index must be 0 to 3; for example wrong {1, 3} disables the second and fourth
            // alternatives.
            alternatives.get(disabledIndice).disable();
        }
        List<ActiveLifeline> activeLifelines = new ArrayList<ActiveLifeline>();
        if (dto.lls != null) {
            for (UsedLifelineDTO usedLifeline : dto.lls) {
                // Every used lifeline, "ff" included, becomes an ActiveLifeline named by n, in the
                // order received.
                activeLifelines.add(new ActiveLifeline(usedLifeline.n));
            }
        }
        String pictureUrl = dto.pu;
        // A null ps becomes an empty map, so the lookups below return null; a value under "n" that
        // is not a String throws ClassCastException.
        final Map<String, Object> params = dto.ps == null ? Collections.<String, Object>emptyMap() : dto.ps;
        final String author = (String) params.get("n");
        final String artist = (String) params.get("n");
        // The subtitle comes from o through QuestionSubtitle.fromValue.
        return new Question(dto.id, dto.text, dto.topic, alternatives, dto.cat, dto.answerTime, activeLifelines, pictureUrl, Question.QuestionSubtitle.fromValue(dto.o), author, artist);
    }

    /* SystemMessage Responses                                                                      */
    /*--------------------------------------------------------------------------------------------- */

    public static LinkedList<SystemMessage> toSystemMessages(List<SystemMessageDTO> systemMsgs) {
        final LinkedList<SystemMessage> result = new LinkedList<SystemMessage>();
        // Messages keep the order of the list handed in.
        for (SystemMessageDTO dto : Utils.nullSafe(systemMsgs)) {
            result.add(new SystemMessage(dto.id, dto.title, dto.txt));
        }
        return result;
    }

    /* ClientState Responses                                                                        */
    /*--------------------------------------------------------------------------------------------- */

    public static ClientState toClientState(GetClientStateResponseDTO response) {
        // Wraps the s value of the response in a ClientState.
        return new ClientState(response.s);
    }

    public static StatusResponse toStatusResponse(StatusResponseDTO response) {
        // Copies v, bn, bd and e into the StatusResponse without changing them.
        return new StatusResponse(response.v, response.bn, response.bd, response.e);
    }

}
