/*
 * Declares the game server's HTTP endpoints as an AndroidAnnotations REST interface; the library
 * generates an implementation that performs each call through a Spring RestTemplate. Each
 * annotated method maps to one verb and path appended to the root URL, and placeholders such as
 * {gameId} are filled from the parameters of the same name. The one parameter that names no
 * placeholder, where there is one, is converted into the request body. Typed calls return the
 * converted DTO wrapped in ResponseEntity so status and headers stay readable, while void methods
 * return nothing. The root URL and extra headers live on the generated instance and are set
 * through setRootUrl and setHeader.
 */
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
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * JSON bodies and responses go through the Gson-based converter, and FormHttpMessageConverter
 * writes the MultiValueMap sent by postParams; RestTemplate tries converters in list order and
 * uses the first that can handle the type.
 */
@Rest(converters = { GsonHttpMessageConverterWithFailureHandling.class, FormHttpMessageConverter.class })
@Accept(org.androidannotations.api.rest.MediaType.APPLICATION_JSON)
public interface FenlevexClient {
    // Returns the RestTemplate behind the generated client, so settings changed on it, such as
    // converters or the request factory, affect every call below.
    RestTemplate getRestClientHelper();

    // Returns the root URL that is prefixed to every path below, as last set by setRootUrl.
    String getRootUrl();

    // Posts with no body to the resign action of the given game's current turn and returns the
    // game state the server sends back.
    @Post("/qb/3/games/{gameId}/currentTurn/resign")
    ResponseEntity<GameResponseDTO> resumeGame(long gameId);

    // The request DTO becomes the body and gameId fills the path; the same body-then-id pattern is
    // used by the other game-scoped calls below.
    @Post("/qb/3/games/{gameId}/chat/msgsRead")
    ResponseEntity<ResponseDTO> acknowledgeChatMessages(AcknowledgeChatMessagesRequestDTO request, long gameId);

    @Post("/qb/3/games/{gameId}/chat")
    ResponseEntity<ResponseDTO> addChatMessage(AddChatMessageRequestDTO request, long gameId);

    // id fills the path and names the question the report is about.
    @Post("/qb/3/questions/{id}/report")
    ResponseEntity<ResponseDTO> addQuestionReport(AddQuestionReportRequestDTO request, long id);

    // Answers the question of the current move in the current turn, so it relies on the server's
    // idea of which move is current.
    @Post("/qb/3/games/{gameId}/currentTurn/currentMove/answer")
    ResponseEntity<QuestionAnsweredResponseDTO> answerQuestion(AnswerQuestionRequestDTO request, long gameId);

    // Paths under users/me carry no user id, so they act on whichever user the server ties to the
    // request.
    @Post("/qb/3/users/me/facebookAssociation")
    ResponseEntity<ResponseDTO> associateWithFacebook(AssociateWithFacebookRequestDTO request);

    @Post("/qb/3/users/me/tangoAssociation")
    ResponseEntity<ResponseDTO> associateWithTango(AssociateWithTangoRequestDTO request);

    @Post("/qb/3/users/me/gamemaps")
    ResponseEntity<ResponseDTO> buyGameMap(BuyGameMapRequestDTO request);

    @Post("/qb/3/users/me/questionpacks")
    ResponseEntity<ResponseDTO> buyQuestionPack(BuyQuestionPackRequestDTO request);

    @Post("/qb/3/users/me/email")
    ResponseEntity<ResponseDTO> changeEmail(ChangeEmailRequestDTO request);

    @Post("/qb/3/users/me/game/questionLanguage")
    ResponseEntity<ResponseDTO> changeLanguage(ChangeLanguageRequestDTO request);

    @Post("/qb/3/users/me/password")
    ResponseEntity<ResponseDTO> changePassword(ChangePasswordRequestDTO request);

    // userId fills the path, which ends with a slash that is sent as written.
    @Post("/qb/3/claimrewards/{userId}/")
    ResponseEntity<ResponseDTO> claimReward(ClaimRewardRequestDTO request, long userId);

    @Post("/qb/3/games/{gameId}/player/me/combine")
    ResponseEntity<CombineTilesResponseDTO> combineTiles(CombineTilesRequestDTO request, long gameId);

    // Posts one request that can create several games; only a generic ResponseDTO comes back.
    @Post("/qb/3/games")
    ResponseEntity<ResponseDTO> createGames(CreateGamesRequestDTO request);

    // Guest creation returns the same login response type as a normal login.
    @Post("/qb/3/guests")
    ResponseEntity<LoginUserResponseDTO> createGuest(CreateGuestRequestDTO request);

    @Post("/qb/3/users")
    ResponseEntity<LoginUserResponseDTO> createUser(CreateUserRequestDTO request);

    // Three login methods share this path and differ only in the body DTO sent.
    @Post("/qb/3/users/login")
    ResponseEntity<LoginUserResponseDTO> loginUser(LoginUserRequestDTO request);

    // The Content-Type value stored through setHeader is added to this call because of
    // RequiresHeader, so it has to be set before calling.
    @RequiresHeader("Content-Type")
    @Post("/qb/3/users/login")
    ResponseEntity<LoginUserResponseDTO> loginUserWithFacebook(LoginUserWithFacebookRequestDTO request);

    // Same header rule as the Facebook login: without a prior setHeader call for Content-Type no
    // value is added.
    @RequiresHeader("Content-Type")
    @Post("/qb/3/users/login")
    ResponseEntity<LoginUserResponseDTO> loginUserWithTango(LoginUserWithTangoRequestDTO request);

    @Post("/qb/3/games/{gameId}/currentTurn/move")
    ResponseEntity<TilePlacedResponseDTO> makeMove(MakeMoveRequestDTO request, long gameId);

    @Post("/qb/3/users/me/matchings")
    ResponseEntity<MatchMakingResponseDTO> matchMaking(MatchMakingRequestDTO request);

    @Post("/qb/3/guests/moveBot")
    ResponseEntity<ResponseDTO> moveBot(MoveBotRequestDTO request);

    @Post("/qb/3/users/me/invites")
    ResponseEntity<MultiInviteResponseDTO> multiInvite(MultiInviteRequestDTO request);

    @Post("/qb/3/passwordresets")
    ResponseEntity<ResponseDTO> resetPassword(PasswordResetRequestDTO request);

    @Post("/qb/3/devices/tokens")
    ResponseEntity<ResponseDTO> registerDeviceToken(RegisterDeviceTokenRequestDTO request);

    @Post("/qb/3/users/me/invitations/{invitationId}")
    ResponseEntity<ResponseDTO> respondToInvitation(RespondToInvitationRequestDTO request, long invitationId);

    // Swapping returns the same response type as combining tiles.
    @Post("/qb/3/games/{gameId}/player/me/swap")
    ResponseEntity<CombineTilesResponseDTO> swapTiles(SwapTilesRequestDTO request, long gameId);

    @Post("/qb/3/users/me/purchase")
    ResponseEntity<ResponseDTO> verifyPurchase(VerifyPurchaseRequestDTO request);

    // The username is substituted into the path and only a generic ResponseDTO comes back.
    @Get("/qb/3/usernames/{username}")
    ResponseEntity<ResponseDTO> fetchByKey(String username);

    // Uploads the profile picture as form data: FormHttpMessageConverter writes multipart content
    // when any value in the map is not a plain string.
    @Post("/qb/3/users/me/picture")
    ResponseEntity<ResponseDTO> postParams(MultiValueMap<String, ?> request);

    // Deletes the given game from the current user's list; like every void method here, nothing
    // from the response reaches the caller.
    @Delete("/qb/3/users/me/games/{gameId}")
    void deleteById(long gameId);

    // Stores client state with PUT on the same path that getClientState reads from.
    @Put("/qb/3/users/me/state")
    void storeClientState(StoreClientStateRequestDTO request);

    /**
     * PUT with a JSON body; userId is bound to the URL, not the body.
     */
    @Put("/qb/3/guests/{userId}")
    void upgradeGuest(UpgradeGuestRequestDTO request, long userId);

    // Keeps a header value on the generated client; it is sent only by methods marked
    // RequiresHeader for that name, here the two social login calls.
    void setHeader(String headerName, String headerValue);

    // The response type is an app-local DTO, not one of the shared protocol types.
    @Get("/qb/3/users/me")
    ResponseEntity<MyUserResponseDTO> getMyUser();

    // The email is substituted into the path and only a generic status DTO returns.
    @Get("/qb/3/emails/{email}")
    ResponseEntity<ResponseDTO> checkEmail(String email);

    @Delete("/qb/3/users/me/messages/{messageId}")
    void deleteByRecordId(long messageId);

    @Get("/qb/3/users/me/notifications")
    ResponseEntity<NotificationsResponseDTO> getNotifications();

    // The returned DTO is the input of ResponseFactory.toStatsData.
    @Get("/qb/3/users/{userId}/stats")
    ResponseEntity<UserStatsResponseDTO> getUserStats(long userId);

    // pattern fills the q query parameter through the URL template, so RestTemplate expands and
    // encodes it like any other variable.
    @Get("/qb/3/users?q={pattern}")
    ResponseEntity<UsersResponseDTO> searchUsers(String pattern);

    @Get("/qb/3/users/me/opponents")
    ResponseEntity<FavoriteOpponentsResponseDTO> getFavoriteOpponents();

    // Posts with no body to the end action of the game's current turn and returns the game state.
    @Post("/qb/3/games/{gameId}/currentTurn/end")
    ResponseEntity<GameResponseDTO> joinGame(long gameId);

    // The device id is a string path value, unlike the numeric ids of the other deletes.
    @Delete("/qb/3/devices/tokens/{deviceId}")
    void deleteByName(String deviceId);

    @Post("/qb/3/users/logout")
    ResponseEntity<ResponseDTO> logout();

    @Get("/qb/3/games/{gameId}")
    ResponseEntity<GameResponseDTO> getGame(long gameId);

    // Sets the root URL used for every later request.
    void setRootUrl(String rootUrl);

    @Get("/qb/3/questions/languages")
    ResponseEntity<QuestionLanguagesResponseDTO> getQuestionLanguages();

    @Get("/qb/3/games/{gameId}/chat")
    ResponseEntity<ChatSessionResponseDTO> getChatSession(long gameId);

    // Sends DELETE to the Facebook association path of the current user.
    @Delete("/qb/3/users/me/facebookAssociation")
    void clearSession();

    @Get("/qb/3/questionpacks/{identity}")
    ResponseEntity<GetQuestionPackDetailsResponseDTO> getQuestionPackDetails(long identity);

    // Sends DELETE to the Tango association path of the current user.
    @Delete("/qb/3/users/me/tangoAssociation")
    void clearAll();

    @Get("/qb/3/users/me/facebookAssociation")
    ResponseEntity<FacebookAssociationResponseDTO> getFacebookAssociation();

    // Fetches pack usages for the given user id rather than for users/me.
    @Get("/qb/3/questionpackusages/{userId}")
    ResponseEntity<QuestionPacksUsagesOverviewResponseDTO> getQuestionPackUsages(long userId);

    @Get("/qb/3/users/me/tangoAssociation")
    ResponseEntity<TangoAssociationResponseDTO> getTangoAssociation();

    @Get("/qb/3/users/me/state")
    ResponseEntity<GetClientStateResponseDTO> getClientState();

    // Reads the lifelines product path into a VirtualProductsResponseDTO.
    @Get("/qb/3/products/lifelines")
    ResponseEntity<VirtualProductsResponseDTO> getVirtualProducts();

    @Get("/qb/3/maps")
    ResponseEntity<BasicGameMapsResponseDTO> getBasicGameMaps();

    @Get("/qb/3/products/coinzpacks")
    ResponseEntity<CoinzPackProductsResponseDTO> getCoinzPacks();

    // The path ends with a slash, unlike the pack details path, which adds the id after it.
    @Get("/qb/3/questionpacks/")
    ResponseEntity<QuestionPacksOverviewResponseDTO> getQuestionPacksOverview();

    @Get("/qb/3/gamestatus")
    ResponseEntity<StatusResponseDTO> getStatus();


    // The gameId comes before the body here; placeholders are bound by parameter name, so the
    // order does not change the URL.
    @Post("/qb/3/games/{gameId}/currentTurn/currentMove/lifelines")
    ResponseEntity<UseLifelineResponseDTO> useLifeline(long gameId, UseLifelineRequestDTO request);

}
