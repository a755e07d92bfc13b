package com.fenlevex.android.server;

import android.content.Context;

import com.evdevio.fenlevex.protocol.request.AcknowledgeChatMessagesRequestDTO;
import com.evdevio.fenlevex.protocol.request.AddChatMessageRequestDTO;
import com.evdevio.fenlevex.protocol.request.AddQuestionReportRequestDTO;
import com.evdevio.fenlevex.protocol.request.AnswerQuestionRequestDTO;
import com.evdevio.fenlevex.protocol.request.AssociateWithFacebookRequestDTO;
import com.evdevio.fenlevex.protocol.request.AssociateWithTangoRequestDTO;
import com.evdevio.fenlevex.protocol.request.BuyGameMapRequestDTO;
import com.evdevio.fenlevex.protocol.request.BuyQuestionPackRequestDTO;
import com.evdevio.fenlevex.protocol.request.ChangeEmailRequestDTO;
import com.evdevio.fenlevex.protocol.request.ChangeLanguageRequestDTO;
import com.evdevio.fenlevex.protocol.request.ChangePasswordRequestDTO;
import com.evdevio.fenlevex.protocol.request.ClaimRewardRequestDTO;
import com.evdevio.fenlevex.protocol.request.CombineTilesRequestDTO;
import com.evdevio.fenlevex.protocol.request.CreateGamesRequestDTO;
import com.evdevio.fenlevex.protocol.request.CreateGuestRequestDTO;
import com.evdevio.fenlevex.protocol.request.CreateUserRequestDTO;
import com.evdevio.fenlevex.protocol.request.LoginUserRequestDTO;
import com.evdevio.fenlevex.protocol.request.LoginUserWithFacebookRequestDTO;
import com.evdevio.fenlevex.protocol.request.LoginUserWithTangoRequestDTO;
import com.evdevio.fenlevex.protocol.request.MakeMoveRequestDTO;
import com.evdevio.fenlevex.protocol.request.MatchMakingRequestDTO;
import com.evdevio.fenlevex.protocol.request.MoveBotRequestDTO;
import com.evdevio.fenlevex.protocol.request.MultiInviteRequestDTO;
import com.evdevio.fenlevex.protocol.request.PasswordResetRequestDTO;
import com.evdevio.fenlevex.protocol.request.RegisterDeviceTokenRequestDTO;
import com.evdevio.fenlevex.protocol.request.RespondToInvitationRequestDTO;
import com.evdevio.fenlevex.protocol.request.StoreClientStateRequestDTO;
import com.evdevio.fenlevex.protocol.request.SwapTilesRequestDTO;
import com.evdevio.fenlevex.protocol.request.UpgradeGuestRequestDTO;
import com.evdevio.fenlevex.protocol.request.UseLifelineRequestDTO;
import com.evdevio.fenlevex.protocol.request.VerifyPurchaseRequestDTO;
import com.evdevio.fenlevex.protocol.response.BasicGameMapsResponseDTO;
import com.evdevio.fenlevex.protocol.response.ChatSessionResponseDTO;
import com.evdevio.fenlevex.protocol.response.CombineTilesResponseDTO;
import com.evdevio.fenlevex.protocol.response.FacebookAssociationResponseDTO;
import com.evdevio.fenlevex.protocol.response.FavoriteOpponentsResponseDTO;
import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.evdevio.fenlevex.protocol.response.GetClientStateResponseDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.evdevio.fenlevex.protocol.response.MatchMakingResponseDTO;
import com.evdevio.fenlevex.protocol.response.MultiInviteResponseDTO;
import com.evdevio.fenlevex.protocol.response.NotificationsResponseDTO;
import com.evdevio.fenlevex.protocol.response.QuestionAnsweredResponseDTO;
import com.evdevio.fenlevex.protocol.response.QuestionLanguagesResponseDTO;
import com.evdevio.fenlevex.protocol.response.StatusResponseDTO;
import com.evdevio.fenlevex.protocol.response.TangoAssociationResponseDTO;
import com.evdevio.fenlevex.protocol.response.TilePlacedResponseDTO;
import com.evdevio.fenlevex.protocol.response.UseLifelineResponseDTO;
import com.evdevio.fenlevex.protocol.response.UsersResponseDTO;
import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductsResponseDTO;
import com.evdevio.fenlevex.protocol.response.product.VirtualProductsResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.GetQuestionPackDetailsResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksUsagesOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserStatsResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.response.MyUserResponseDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.b.c.c;
import org.b.c.d;
import org.b.c.g;
import org.b.c.o;
import org.b.e.a.l;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * This class holds one REST helper, a root URL and a header map, and maps each interface method to
 * a fixed /qb/3 path and HTTP method. Methods with a response type return what restClient.a
 * returns. The void methods pass null as the response type and return nothing.
 */
public final class FenlevexClient_
    implements FenlevexClient
{
    /**
     * This is set only in the constructor, and one instance serves every call on this client.
     */
    private l restClient = null;
    private HashMap<String, String> defaultHeaders = new HashMap<String, String>();
    private String baseUrl = "";

    public FenlevexClient_(Context context) {
        restClient = new l();
        // Both converters are registered once, here, so every request below is encoded and decoded
        // through this same set. The Context argument is not kept.
        restClient.c().add(new GsonHttpMessageConverterWithFailureHandling());
        restClient.c().add(new FormHttpMessageConverter());
    }

    @Override
    public l getRestClientHelper() {
        // This returns the live instance, not a copy. Changes a caller makes through it apply to
        // every later request from this client.
        return restClient;
    }

    @Override
    public String getRootUrl() {
        return baseUrl;
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // This sets baseUrl. Every later request reads baseUrl at call time,
        // so a change takes effect on the next call. String.concat adds no separator: a root "R/"
        // joined with "/qb/3/maps" gives "R//qb/3/maps". The root should therefore end without a
        // slash.
        baseUrl = rootUrl;
    }

    @Override
    public void setHeader(String headerName, String headerValue) {
        // Values are stored by exact name and a later put with the same name replaces the earlier
        // one. Only the "Content-Type" entry is ever read, and only by the Facebook and Tango
        // logins. Other names stored here are not sent by any method in this class.
        defaultHeaders.put(headerName, headerValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<QuestionPacksOverviewResponseDTO> getQuestionPacksOverview() {
        // Headers and entity are built fresh on every call, so nothing set for one request carries
        // over to the next. Every method declares application/json the same way.
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        // The overview path ends with a slash, while the detail path in getQuestionPackDetails has
        // {identity} after that slash. Keep both exactly as written.
        return restClient.a(baseUrl.concat("/qb/3/questionpacks/"), g.GET, requestEntity, QuestionPacksOverviewResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<FavoriteOpponentsResponseDTO> getFavoriteOpponents() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/opponents"), g.GET, requestEntity, FavoriteOpponentsResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<StatusResponseDTO> getStatus() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/gamestatus"), g.GET, requestEntity, StatusResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<QuestionPacksUsagesOverviewResponseDTO> getQuestionPackUsages(long userId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        // The long is boxed into the map under "userId", the name used inside braces in the path.
        // Renaming one without the other breaks the pairing, and the same holds in every method
        // that fills uriVariables.
        return restClient.a(baseUrl.concat("/qb/3/questionpackusages/{userId}"), g.GET, requestEntity, QuestionPacksUsagesOverviewResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<BasicGameMapsResponseDTO> getBasicGameMaps() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/maps"), g.GET, requestEntity, BasicGameMapsResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> fetchByKey(String username) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("username", username);
        // The username is placed in a path segment and the reply is read only as the base
        // ResponseDTO, so no user data beyond that type is available to the caller.
        return restClient.a(baseUrl.concat("/qb/3/usernames/{username}"), g.GET, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<TangoAssociationResponseDTO> getTangoAssociation() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/tangoAssociation"), g.GET, requestEntity, TangoAssociationResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<VirtualProductsResponseDTO> getVirtualProducts() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/products/lifelines"), g.GET, requestEntity, VirtualProductsResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<UsersResponseDTO> searchUsers(String pattern) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("pattern", pattern);
        // The search pattern is the value of the q query parameter. The key "pattern" must match
        // the placeholder, or the template is left unfilled.
        return restClient.a(baseUrl.concat("/qb/3/users?q={pattern}"), g.GET, requestEntity, UsersResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ChatSessionResponseDTO> getChatSession(long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // GET and POST of addChatMessage share this chat path and differ only in method and body.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/chat"), g.GET, requestEntity, ChatSessionResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<GetClientStateResponseDTO> getClientState() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/state"), g.GET, requestEntity, GetClientStateResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<MyUserResponseDTO> getMyUser() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me"), g.GET, requestEntity, MyUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<GetQuestionPackDetailsResponseDTO> getQuestionPackDetails(long identity) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("identity", identity);
        return restClient.a(baseUrl.concat("/qb/3/questionpacks/{identity}"), g.GET, requestEntity, GetQuestionPackDetailsResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<UserStatsResponseDTO> getUserStats(long userId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        return restClient.a(baseUrl.concat("/qb/3/users/{userId}/stats"), g.GET, requestEntity, UserStatsResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<QuestionLanguagesResponseDTO> getQuestionLanguages() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/questions/languages"), g.GET, requestEntity, QuestionLanguagesResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<NotificationsResponseDTO> getNotifications() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/notifications"), g.GET, requestEntity, NotificationsResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> checkEmail(String email) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("email", email);
        // The email address is placed in a path segment, not in a body or query, and only the base
        // ResponseDTO comes back.
        return restClient.a(baseUrl.concat("/qb/3/emails/{email}"), g.GET, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<FacebookAssociationResponseDTO> getFacebookAssociation() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/facebookAssociation"), g.GET, requestEntity, FacebookAssociationResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<CoinzPackProductsResponseDTO> getCoinzPacks() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/products/coinzpacks"), g.GET, requestEntity, CoinzPackProductsResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<GameResponseDTO> getGame(long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}"), g.GET, requestEntity, GameResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> createGames(CreateGamesRequestDTO createGamesRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(createGamesRequest, requestHeaders);
        // createGames posts one request DTO to the games collection and gets only the base
        // ResponseDTO back.
        return restClient.a(baseUrl.concat("/qb/3/games"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> addChatMessage(AddChatMessageRequestDTO addChatMessageRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(addChatMessageRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // This posts one chat message to the game's chat, the same path getChatSession reads.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/chat"), g.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<LoginUserResponseDTO> createUser(CreateUserRequestDTO createUserRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(createUserRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users"), g.POST, requestEntity, LoginUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<QuestionAnsweredResponseDTO> answerQuestion(AnswerQuestionRequestDTO answerQuestionRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(answerQuestionRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/currentMove/answer"), g.POST, requestEntity, QuestionAnsweredResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> buyGameMap(BuyGameMapRequestDTO buyGameMapRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(buyGameMapRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/gamemaps"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<LoginUserResponseDTO> loginUserWithFacebook(LoginUserWithFacebookRequestDTO loginUserWithFacebookRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        // Content-Type is copied from defaultHeaders, the only place in this class where that map
        // is read. If setHeader was never called with exactly "Content-Type", the map returns null
        // and that null is what gets passed here.
        requestHeaders.c("Content-Type", defaultHeaders.get("Content-Type"));
        c requestEntity = new c(loginUserWithFacebookRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/login"), g.POST, requestEntity, LoginUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> associateWithTango(AssociateWithTangoRequestDTO tangoAssociationRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(tangoAssociationRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/tangoAssociation"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> registerDeviceToken(RegisterDeviceTokenRequestDTO registerDeviceTokenRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(registerDeviceTokenRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/devices/tokens"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> verifyPurchase(VerifyPurchaseRequestDTO verifyPurchaseRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(verifyPurchaseRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/purchase"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> associateWithFacebook(AssociateWithFacebookRequestDTO facebookAssociationRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(facebookAssociationRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/facebookAssociation"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> claimReward(ClaimRewardRequestDTO claimRewardRequest, long userId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(claimRewardRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        // This path ends with a trailing slash after {userId}, unlike the other id paths. The
        // request body carries the claim and the id is in the path.
        return restClient.a(baseUrl.concat("/qb/3/claimrewards/{userId}/"), g.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> resetPassword(PasswordResetRequestDTO passwordResetRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(passwordResetRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/passwordresets"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> buyQuestionPack(BuyQuestionPackRequestDTO buyQuestionPackRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(buyQuestionPackRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/questionpacks"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<MultiInviteResponseDTO> multiInvite(MultiInviteRequestDTO multiInviteRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(multiInviteRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/invites"), g.POST, requestEntity, MultiInviteResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> acknowledgeChatMessages(AcknowledgeChatMessagesRequestDTO acknowledgeChatMessagesRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(acknowledgeChatMessagesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // The read acknowledgement goes to a sub-path of the game chat, and the body names which
        // messages were read.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/chat/msgsRead"), g.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> changeEmail(ChangeEmailRequestDTO changeEmailRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(changeEmailRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/email"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<UseLifelineResponseDTO> useLifeline(long gameId, UseLifelineRequestDTO useLifelineRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(useLifelineRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // Unlike the other game calls, gameId comes before the request here, so callers must pass
        // the arguments in this order.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/currentMove/lifelines"), g.POST, requestEntity, UseLifelineResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<LoginUserResponseDTO> createGuest(CreateGuestRequestDTO createGuestRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(createGuestRequest, requestHeaders);
        // Guest creation returns the same LoginUserResponseDTO as createUser and the logins, so
        // callers can treat all of these replies the same way.
        return restClient.a(baseUrl.concat("/qb/3/guests"), g.POST, requestEntity, LoginUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> logout() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        // Logout sends no body. The server has only the headers and the path to go on.
        return restClient.a(baseUrl.concat("/qb/3/users/logout"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> moveBot(MoveBotRequestDTO moveBotRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(moveBotRequest, requestHeaders);
        // moveBot posts under /guests rather than under a game path, so the request body must
        // identify the game.
        return restClient.a(baseUrl.concat("/qb/3/guests/moveBot"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> changePassword(ChangePasswordRequestDTO changePasswordRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(changePasswordRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/password"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<TilePlacedResponseDTO> makeMove(MakeMoveRequestDTO makeMoveRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(makeMoveRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // This posts to currentTurn/move, and the reply is read as a TilePlacedResponseDTO rather
        // than a GameResponseDTO.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/move"), g.POST, requestEntity, TilePlacedResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> changeLanguage(ChangeLanguageRequestDTO changeLanguageRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(changeLanguageRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/game/questionLanguage"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> respondToInvitation(RespondToInvitationRequestDTO respondToInvitationRequest, long invitationId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(respondToInvitationRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("invitationId", invitationId);
        return restClient.a(baseUrl.concat("/qb/3/users/me/invitations/{invitationId}"), g.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<CombineTilesResponseDTO> swapTiles(SwapTilesRequestDTO swapTilesRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(swapTilesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // Swap and combine share the response type CombineTilesResponseDTO and differ only in the
        // last path segment.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/player/me/swap"), g.POST, requestEntity, CombineTilesResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<LoginUserResponseDTO> loginUser(LoginUserRequestDTO loginUserRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(loginUserRequest, requestHeaders);
        // All three login calls post to /qb/3/users/login. They differ only in the request body
        // type, plus the Content-Type copy in the Facebook and Tango variants.
        return restClient.a(baseUrl.concat("/qb/3/users/login"), g.POST, requestEntity, LoginUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<LoginUserResponseDTO> loginUserWithTango(LoginUserWithTangoRequestDTO loginUserWithTangoRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        // This is the same Content-Type copy as the Facebook login. loginUser at the same path
        // does not copy it, so the three login calls can go out with different headers.
        requestHeaders.c("Content-Type", defaultHeaders.get("Content-Type"));
        c requestEntity = new c(loginUserWithTangoRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/login"), g.POST, requestEntity, LoginUserResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<GameResponseDTO> resumeGame(long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // resumeGame posts with no body to the current turn's resign path and maps the reply to a
        // GameResponseDTO. The method name does not describe the server action, so callers and
        // later edits should go by this path.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/resign"), g.POST, requestEntity, GameResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> addQuestionReport(AddQuestionReportRequestDTO addQuestionReportRequest, long id) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(addQuestionReportRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("id", id);
        return restClient.a(baseUrl.concat("/qb/3/questions/{id}/report"), g.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<CombineTilesResponseDTO> combineTiles(CombineTilesRequestDTO combineTilesRequest, long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(combineTilesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/player/me/combine"), g.POST, requestEntity, CombineTilesResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<ResponseDTO> postParams(MultiValueMap<String, ?> map) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(map, requestHeaders);
        // postParams sends the caller's map as the body to the picture resource. There is no
        // request DTO here, so the map's keys and values are the whole payload.
        return restClient.a(baseUrl.concat("/qb/3/users/me/picture"), g.POST, requestEntity, ResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<MatchMakingResponseDTO> matchMaking(MatchMakingRequestDTO matchMakingRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(matchMakingRequest, requestHeaders);
        return restClient.a(baseUrl.concat("/qb/3/users/me/matchings"), g.POST, requestEntity, MatchMakingResponseDTO.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public o<GameResponseDTO> joinGame(long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // joinGame posts with no body to the current turn's end path, not to a join path. Go by
        // the path when deciding what this call does to a game.
        return restClient.a(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/end"), g.POST, requestEntity, GameResponseDTO.class, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void storeClientState(StoreClientStateRequestDTO storeClientStateRequest) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(storeClientStateRequest, requestHeaders);
        // A PUT with a null response type: nothing is returned to the caller. getClientState reads
        // the same users/me/state path with GET.
        restClient.a(baseUrl.concat("/qb/3/users/me/state"), g.PUT, requestEntity, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void upgradeGuest(UpgradeGuestRequestDTO upgradeGuestRequest, long userId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(upgradeGuestRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        // upgradeGuest PUTs to the guest resource for userId and returns nothing. The body carries
        // the upgrade data, and the guest is named only by the path.
        restClient.a(baseUrl.concat("/qb/3/guests/{userId}"), g.PUT, requestEntity, null, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteByRecordId(long messageId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("messageId", messageId);
        // deleteByRecordId removes one message under users/me, addressed by messageId. The map key
        // must keep the same spelling as the placeholder in the path.
        restClient.a(baseUrl.concat("/qb/3/users/me/messages/{messageId}"), g.DELETE, requestEntity, null, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void clearSession() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        // clearSession issues a DELETE on the Facebook association resource, the same path that
        // getFacebookAssociation reads and associateWithFacebook posts to.
        restClient.a(baseUrl.concat("/qb/3/users/me/facebookAssociation"), g.DELETE, requestEntity, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteByName(String deviceId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("deviceId", deviceId);
        // deleteByName removes a device token by deviceId under the same collection that
        // registerDeviceToken posts to. A String id is put into a path segment, so its contents
        // become part of the path.
        restClient.a(baseUrl.concat("/qb/3/devices/tokens/{deviceId}"), g.DELETE, requestEntity, null, uriVariables);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void clearAll() {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        // clearAll issues a DELETE on the Tango association resource, which is also read by
        // getTangoAssociation and written by associateWithTango. Nothing else is removed.
        restClient.a(baseUrl.concat("/qb/3/users/me/tangoAssociation"), g.DELETE, requestEntity, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteById(long gameId) {
        d requestHeaders = new d();
        requestHeaders.a(Collections.singletonList(org.b.c.l.c("application/json")));
        c requestEntity = new c(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        // The DELETE goes to the game entry under users/me, not to /qb/3/games/{gameId}, which
        // getGame reads.
        restClient.a(baseUrl.concat("/qb/3/users/me/games/{gameId}"), g.DELETE, requestEntity, null, uriVariables);
    }

}
