package com.fenlevex.android.server;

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

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * AndroidAnnotations generates the implementation of this interface at build time. Each call is a
 * synchronous HTTP request through Spring's RestTemplate, so it must not be made on the UI thread.
 */
@Rest
@Accept(org.androidannotations.api.rest.MediaType.APPLICATION_JSON)
public interface FenlevexClient {
    /**
     * Exposes the underlying RestTemplate so message converters, interceptors or the error handler
     * can be adjusted. Changes there affect every method below.
     */
    RestTemplate getRestClientHelper();

    /**
     * Base URL prefixed to each request path.
     */
    String getRootUrl();

    /**
     * gameId is not a body parameter, so it is bound by name to the matching URL variable. This
     * call sends no request body.
     */
    @Post
    ResponseEntity<GameResponseDTO> resumeGame(long gameId);

    /**
     * The DTO is the JSON request body and gameId fills the URL. With the default RestTemplate
     * error handler, a 4xx or 5xx reply throws rather than returning a ResponseEntity.
     */
    @Post
    ResponseEntity<ResponseDTO> acknowledgeChatMessages(AcknowledgeChatMessagesRequestDTO request, long gameId);

    @Post
    ResponseEntity<ResponseDTO> addChatMessage(AddChatMessageRequestDTO request, long gameId);

    @Post
    ResponseEntity<ResponseDTO> addQuestionReport(AddQuestionReportRequestDTO request, long gameId);

    @Post
    ResponseEntity<QuestionAnsweredResponseDTO> answerQuestion(AnswerQuestionRequestDTO request, long gameId);

    @Post
    ResponseEntity<ResponseDTO> associateWithFacebook(AssociateWithFacebookRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> associateWithTango(AssociateWithTangoRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> buyGameMap(BuyGameMapRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> buyQuestionPack(BuyQuestionPackRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> changeEmail(ChangeEmailRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> changeLanguage(ChangeLanguageRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> changePassword(ChangePasswordRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> claimReward(ClaimRewardRequestDTO request, long id);

    @Post
    ResponseEntity<CombineTilesResponseDTO> combineTiles(CombineTilesRequestDTO request, long gameId);

    @Post
    ResponseEntity<ResponseDTO> createGames(CreateGamesRequestDTO request);

    @Post
    ResponseEntity<LoginUserResponseDTO> createGuest(CreateGuestRequestDTO request);

    @Post
    ResponseEntity<LoginUserResponseDTO> createUser(CreateUserRequestDTO request);

    @Post
    ResponseEntity<LoginUserResponseDTO> loginUser(LoginUserRequestDTO request);

    /**
     * This request needs a header, which is supplied through setHeader before the call.
     */
    @RequiresHeader
    @Post
    ResponseEntity<LoginUserResponseDTO> loginUserWithFacebook(LoginUserWithFacebookRequestDTO request);

    /**
     * Same header requirement as loginUserWithFacebook.
     */
    @RequiresHeader
    @Post
    ResponseEntity<LoginUserResponseDTO> loginUserWithTango(LoginUserWithTangoRequestDTO request);

    @Post
    ResponseEntity<TilePlacedResponseDTO> makeMove(MakeMoveRequestDTO request, long gameId);

    @Post
    ResponseEntity<MatchMakingResponseDTO> matchMaking(MatchMakingRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> moveBot(MoveBotRequestDTO request);

    @Post
    ResponseEntity<MultiInviteResponseDTO> multiInvite(MultiInviteRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> resetPassword(PasswordResetRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> registerDeviceToken(RegisterDeviceTokenRequestDTO request);

    @Post
    ResponseEntity<ResponseDTO> respondToInvitation(RespondToInvitationRequestDTO request, long id);

    @Post
    ResponseEntity<CombineTilesResponseDTO> swapTiles(SwapTilesRequestDTO request, long gameId);

    @Post
    ResponseEntity<ResponseDTO> verifyPurchase(VerifyPurchaseRequestDTO request);

    @Get
    ResponseEntity<ResponseDTO> fetchByKey(String key);

    /**
     * Sends the map as the request body, encoded by whichever RestTemplate converter accepts a
     * MultiValueMap.
     */
    @Post
    ResponseEntity<ResponseDTO> postParams(MultiValueMap<String, ?> request);

    /**
     * Void result: any response body is discarded, and failures surface only as exceptions thrown
     * by the RestTemplate.
     */
    @Delete
    void deleteById(long id);

    @Put
    void storeClientState(StoreClientStateRequestDTO request);

    /**
     * PUT with a JSON body; id is bound to the URL, not the body.
     */
    @Put
    void upgradeGuest(UpgradeGuestRequestDTO request, long id);

    /**
     * Header values set here are kept by the generated client and sent with later requests, not
     * just the next one.
     */
    void setHeader(String headerName, String headerValue);

    @Get
    ResponseEntity<MyUserResponseDTO> getMyUser();

    @Get
    ResponseEntity<ResponseDTO> fetchByName(String name);

    @Delete
    void deleteByRecordId(long id);

    @Get
    ResponseEntity<NotificationsResponseDTO> getNotifications();

    @Get
    ResponseEntity<UserStatsResponseDTO> getUserStats(long userId);

    @Get
    ResponseEntity<UsersResponseDTO> searchUsers(String username);

    @Get
    ResponseEntity<FavoriteOpponentsResponseDTO> getFavoriteOpponents();

    @Post
    ResponseEntity<GameResponseDTO> joinGame(long gameId);

    @Delete
    void deleteByName(String name);

    @Post
    ResponseEntity<ResponseDTO> logout();

    @Get
    ResponseEntity<GameResponseDTO> getGame(long gameId);

    void clearByName(String name);

    @Get
    ResponseEntity<QuestionLanguagesResponseDTO> getQuestionLanguages();

    @Get
    ResponseEntity<ChatSessionResponseDTO> getChatSession(long gameId);

    @Delete
    void clearSession();

    @Get
    ResponseEntity<GetQuestionPackDetailsResponseDTO> getQuestionPackDetails(long id);

    @Delete
    void clearAll();

    @Get
    ResponseEntity<FacebookAssociationResponseDTO> getFacebookAssociation();

    @Get
    ResponseEntity<QuestionPacksUsagesOverviewResponseDTO> getQuestionPackUsages(long packId);

    @Get
    ResponseEntity<TangoAssociationResponseDTO> getTangoAssociation();

    @Get
    ResponseEntity<GetClientStateResponseDTO> getClientState();

    @Get
    ResponseEntity<VirtualProductsResponseDTO> getVirtualProducts();

    @Get
    ResponseEntity<BasicGameMapsResponseDTO> getBasicGameMaps();

    @Get
    ResponseEntity<CoinzPackProductsResponseDTO> getCoinzPacks();

    @Get
    ResponseEntity<QuestionPacksOverviewResponseDTO> getQuestionPacksOverview();

    @Get
    ResponseEntity<StatusResponseDTO> getStatus();


    /**
     * Parameters are matched by name rather than position, so putting gameId before the body does
     * not change the request.
     */
    @Post
    ResponseEntity<UseLifelineResponseDTO> useLifeline(long gameId, UseLifelineRequestDTO request);

}
