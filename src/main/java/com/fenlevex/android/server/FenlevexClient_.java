/*
 * Turns each call of the FenlevexClient interface into one HTTP exchange with the server under the
 * /qb/3 path, all through a single RestTemplate built in the constructor. Every request method
 * follows the same steps: build fresh headers that ask for JSON, wrap the optional request object
 * in an HttpEntity, fill any {name} placeholders from a map keyed by a parameter, and hand the
 * joined URL to exchange. The root URL is shared state read on every call, so setRootUrl has to
 * run before the first request. The header map is read only by the two login methods that copy its
 * Content-Type entry. Bodies are written and read by the message converters in the RestTemplate,
 * including the two appended in the constructor.
 */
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

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * This class holds one REST helper, a root URL and a header map, and maps each interface method to
 * a fixed /qb/3 path and HTTP method. Methods with a response type return what restClient.exchange
 * returns. The void methods pass null as the response type and return nothing.
 */
public final class FenlevexClient_
    implements FenlevexClient
{
    /**
     * Created once in the constructor and shared by every request method. getRestClientHelper
     * hands out this same instance, so any converter, interceptor or error handler changed through
     * it applies to all later calls here.
     */
    private RestTemplate restClient = null;
    /**
     * Filled only by setHeader. Of the request methods, only loginUserWithFacebook and
     * loginUserWithTango read it, and they read only its "Content-Type" key. Other entries stored
     * here never reach a request.
     */
    private HashMap<String, String> defaultHeaders = new HashMap<String, String>();
    /**
     * Starts empty. Until setRootUrl runs, each URL is just the path, such as "/qb/3/maps", with
     * no scheme or host in front of it.
     */
    private String baseUrl = "";

    /**
     * Both converters are appended after whatever converters the new RestTemplate registers by
     * default. RestTemplate uses the first converter in list order that can handle the body type
     * and media type, so an earlier default converter wins whenever several could match.
     */
    public FenlevexClient_(Context context) {
        restClient = new RestTemplate();
        restClient.getMessageConverters().add(new GsonHttpMessageConverterWithFailureHandling());
        // This converter is what lets postParams send a MultiValueMap body. Without it, no
        // converter in the list would be able to write that map.
        restClient.getMessageConverters().add(new FormHttpMessageConverter());
    }

    /**
     * Returns the live instance, not a copy. Changes made to it affect every request method in
     * this class.
     */
    @Override
    public RestTemplate getRestClientHelper() {
        return restClient;
    }

    /**
     * Returns the root exactly as last passed to setRootUrl, or the empty string if setRootUrl was
     * never called.
     */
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

    /**
     * The map keeps one value per name, so a second call with the same name replaces the first
     * value. Storing a header here does not add it to requests in general: only the two social
     * login methods copy the "Content-Type" entry, and they read it at call time.
     */
    @Override
    public void setHeader(String headerName, String headerValue) {
        defaultHeaders.put(headerName, headerValue);
    }

    /**
     * GET with no body. The path ends in a slash, so with root R the URL is R/qb/3/questionpacks/.
     * getQuestionPackDetails appends its id after that same slash.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<QuestionPacksOverviewResponseDTO> getQuestionPacksOverview() {
        // Headers are built anew on each call and are never seeded from defaultHeaders, so this
        // request carries only the Accept value set below.
        HttpHeaders requestHeaders = new HttpHeaders();
        // Asks the server for JSON. The reply body is then read into the response class by a
        // converter that accepts that media type.
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // The entity holds headers but no body, so RestTemplate writes no request body for this
        // GET.
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/questionpacks/"), HttpMethod.GET, requestEntity, QuestionPacksOverviewResponseDTO.class);
    }

    /**
     * GET with no variables. No user id goes into the URL; "me" is a literal path segment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<FavoriteOpponentsResponseDTO> getFavoriteOpponents() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/opponents"), HttpMethod.GET, requestEntity, FavoriteOpponentsResponseDTO.class);
    }

    /**
     * Fixed GET path with no variables and no body. The reply is read as a StatusResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<StatusResponseDTO> getStatus() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/gamestatus"), HttpMethod.GET, requestEntity, StatusResponseDTO.class);
    }

    /**
     * The long userId is boxed into the map and expanded into {userId}. For userId 7 and root R,
     * the URL becomes R/qb/3/questionpackusages/7.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<QuestionPacksUsagesOverviewResponseDTO> getQuestionPackUsages(long userId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        // The map key must match the name inside the braces exactly. If the key does not match,
        // the placeholder has no value and template expansion fails before any request is sent.
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        return restClient.exchange(baseUrl.concat("/qb/3/questionpackusages/{userId}"), HttpMethod.GET, requestEntity, QuestionPacksUsagesOverviewResponseDTO.class, uriVariables);
    }

    /**
     * Fixed GET path with no variables. The reply is read as a BasicGameMapsResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<BasicGameMapsResponseDTO> getBasicGameMaps() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/maps"), HttpMethod.GET, requestEntity, BasicGameMapsResponseDTO.class);
    }

    /**
     * The URL is the usernames lookup: the username argument fills {username}. For example,
     * "player1" gives R/qb/3/usernames/player1. Template expansion URI-encodes the value, so
     * characters such as spaces do not go out raw.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> fetchByKey(String username) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("username", username);
        return restClient.exchange(baseUrl.concat("/qb/3/usernames/{username}"), HttpMethod.GET, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * One of three methods that share the users/me/tangoAssociation path. This method reads it
     * with GET, associateWithTango POSTs to it, and clearAll DELETEs it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<TangoAssociationResponseDTO> getTangoAssociation() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/tangoAssociation"), HttpMethod.GET, requestEntity, TangoAssociationResponseDTO.class);
    }

    /**
     * The path segment is products/lifelines, so the products read here come from that path.
     * getCoinzPacks reads the sibling path products/coinzpacks.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<VirtualProductsResponseDTO> getVirtualProducts() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/products/lifelines"), HttpMethod.GET, requestEntity, VirtualProductsResponseDTO.class);
    }

    /**
     * The pattern is a template variable inside the query string, so expansion fills q= with the
     * encoded pattern. Searching "ab" gives R/qb/3/users?q=ab. Gluing the raw pattern onto the URL
     * by concatenation would skip that encoding.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<UsersResponseDTO> searchUsers(String pattern) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("pattern", pattern);
        return restClient.exchange(baseUrl.concat("/qb/3/users?q={pattern}"), HttpMethod.GET, requestEntity, UsersResponseDTO.class, uriVariables);
    }

    /**
     * Shares /games/{gameId}/chat with addChatMessage. Only the HTTP method separates reading the
     * session (GET here) from posting a message (POST there).
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ChatSessionResponseDTO> getChatSession(long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/chat"), HttpMethod.GET, requestEntity, ChatSessionResponseDTO.class, uriVariables);
    }

    /**
     * GET counterpart of storeClientState, which PUTs to the same /users/me/state path.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<GetClientStateResponseDTO> getClientState() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/state"), HttpMethod.GET, requestEntity, GetClientStateResponseDTO.class);
    }

    /**
     * Reads the reply into MyUserResponseDTO. This is the only response type here that comes from
     * this app's own server.response package rather than the protocol package.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<MyUserResponseDTO> getMyUser() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me"), HttpMethod.GET, requestEntity, MyUserResponseDTO.class);
    }

    /**
     * identity fills {identity} after the questionpacks/ path. An identity of 12 gives
     * R/qb/3/questionpacks/12.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<GetQuestionPackDetailsResponseDTO> getQuestionPackDetails(long identity) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("identity", identity);
        return restClient.exchange(baseUrl.concat("/qb/3/questionpacks/{identity}"), HttpMethod.GET, requestEntity, GetQuestionPackDetailsResponseDTO.class, uriVariables);
    }

    /**
     * userId fills the middle of the path, before /stats. A userId of 5 gives
     * R/qb/3/users/5/stats.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<UserStatsResponseDTO> getUserStats(long userId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        return restClient.exchange(baseUrl.concat("/qb/3/users/{userId}/stats"), HttpMethod.GET, requestEntity, UserStatsResponseDTO.class, uriVariables);
    }

    /**
     * Fixed GET path with no variables. The reply is read as a QuestionLanguagesResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<QuestionLanguagesResponseDTO> getQuestionLanguages() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/questions/languages"), HttpMethod.GET, requestEntity, QuestionLanguagesResponseDTO.class);
    }

    /**
     * Fixed GET under users/me with no variables. The reply is read as a NotificationsResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<NotificationsResponseDTO> getNotifications() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/notifications"), HttpMethod.GET, requestEntity, NotificationsResponseDTO.class);
    }

    /**
     * The whole address fills the single {email} path segment through template expansion. The
     * reply is read as the generic ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> checkEmail(String email) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("email", email);
        return restClient.exchange(baseUrl.concat("/qb/3/emails/{email}"), HttpMethod.GET, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * GET on the users/me/facebookAssociation path. associateWithFacebook POSTs to this same path
     * and clearSession DELETEs it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<FacebookAssociationResponseDTO> getFacebookAssociation() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/facebookAssociation"), HttpMethod.GET, requestEntity, FacebookAssociationResponseDTO.class);
    }

    /**
     * GET on products/coinzpacks, a sibling of the lifelines path read by getVirtualProducts.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<CoinzPackProductsResponseDTO> getCoinzPacks() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/products/coinzpacks"), HttpMethod.GET, requestEntity, CoinzPackProductsResponseDTO.class);
    }

    /**
     * A gameId of 42 expands to R/qb/3/games/42. The long is written in its plain decimal form,
     * and no range check is made here, so -1 gives /games/-1.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<GameResponseDTO> getGame(long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}"), HttpMethod.GET, requestEntity, GameResponseDTO.class, uriVariables);
    }

    /**
     * The request object becomes the entity body, and RestTemplate picks the converter that writes
     * it from the body's class. No Content-Type is set here, so the content type comes from that
     * converter. The reply is read as the generic ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> createGames(CreateGamesRequestDTO createGamesRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // If the request object is null, the entity has no body, and the POST goes out without
        // one.
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(createGamesRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/games"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * The body and the path variable travel separately: the message object is the body, while
     * gameId only fills {gameId}. The parameters come request first, id second; useLifeline takes
     * them in the reverse order.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> addChatMessage(AddChatMessageRequestDTO addChatMessageRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(addChatMessageRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/chat"), HttpMethod.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * POST to /users with the new user as the body. The reply is read as a LoginUserResponseDTO,
     * the same type that createGuest and the three login methods return.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<LoginUserResponseDTO> createUser(CreateUserRequestDTO createUserRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(createUserRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users"), HttpMethod.POST, requestEntity, LoginUserResponseDTO.class);
    }

    /**
     * The URL names no turn or move number; currentTurn and currentMove are literal segments under
     * the game. A gameId of 3 gives R/qb/3/games/3/currentTurn/currentMove/answer.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<QuestionAnsweredResponseDTO> answerQuestion(AnswerQuestionRequestDTO answerQuestionRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(answerQuestionRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/currentMove/answer"), HttpMethod.POST, requestEntity, QuestionAnsweredResponseDTO.class, uriVariables);
    }

    /**
     * POST of the purchase request to users/me/gamemaps. The reply is read as the generic
     * ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> buyGameMap(BuyGameMapRequestDTO buyGameMapRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(buyGameMapRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/gamemaps"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * Unlike most methods here, this one copies the "Content-Type" entry of defaultHeaders onto
     * the request, so setHeader("Content-Type", ...) should run first. If it has not, the map
     * lookup returns null, and that null is what gets passed to HttpHeaders.set. It shares
     * /users/login with loginUser and loginUserWithTango, and only the body distinguishes them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<LoginUserResponseDTO> loginUserWithFacebook(LoginUserWithFacebookRequestDTO loginUserWithFacebookRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // An explicit Content-Type overrides the default the body converter would pick. It also
        // limits which converter may write the body, because RestTemplate only uses a converter
        // that supports this media type for the body's class.
        requestHeaders.set("Content-Type", defaultHeaders.get("Content-Type"));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(loginUserWithFacebookRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/login"), HttpMethod.POST, requestEntity, LoginUserResponseDTO.class);
    }

    /**
     * POSTs the association request to the same path that getTangoAssociation reads.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> associateWithTango(AssociateWithTangoRequestDTO tangoAssociationRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(tangoAssociationRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/tangoAssociation"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POSTs to /devices/tokens. deleteByName removes an entry under this same path by device id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> registerDeviceToken(RegisterDeviceTokenRequestDTO registerDeviceTokenRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(registerDeviceTokenRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/devices/tokens"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POST of the purchase details to users/me/purchase. The reply is read as the generic
     * ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> verifyPurchase(VerifyPurchaseRequestDTO verifyPurchaseRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(verifyPurchaseRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/purchase"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POSTs to the path that getFacebookAssociation reads and clearSession deletes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> associateWithFacebook(AssociateWithFacebookRequestDTO facebookAssociationRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(facebookAssociationRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/facebookAssociation"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * The template keeps a trailing slash after {userId}, so a userId of 3 gives
     * R/qb/3/claimrewards/3/. Dropping that slash would change the URL the server receives.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> claimReward(ClaimRewardRequestDTO claimRewardRequest, long userId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(claimRewardRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        return restClient.exchange(baseUrl.concat("/qb/3/claimrewards/{userId}/"), HttpMethod.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * POST to /passwordresets, a top-level path outside users/me.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> resetPassword(PasswordResetRequestDTO passwordResetRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(passwordResetRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/passwordresets"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POST to users/me/questionpacks. The body carries the choice of pack, since the path has no
     * id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> buyQuestionPack(BuyQuestionPackRequestDTO buyQuestionPackRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(buyQuestionPackRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/questionpacks"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POST to users/me/invites. The reply is read as a MultiInviteResponseDTO rather than the
     * generic ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<MultiInviteResponseDTO> multiInvite(MultiInviteRequestDTO multiInviteRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(multiInviteRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/invites"), HttpMethod.POST, requestEntity, MultiInviteResponseDTO.class);
    }

    /**
     * POST to /chat/msgsRead under the game. As in addChatMessage, the body is the request object
     * and gameId only fills {gameId}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> acknowledgeChatMessages(AcknowledgeChatMessagesRequestDTO acknowledgeChatMessagesRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(acknowledgeChatMessagesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/chat/msgsRead"), HttpMethod.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * POST to users/me/email with the change request as the body.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> changeEmail(ChangeEmailRequestDTO changeEmailRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(changeEmailRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/email"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * Takes gameId first and the request second, the reverse of the other game methods. Because
     * one argument is a long and the other an object, swapping them does not compile, so a swap
     * cannot silently send the request to the wrong URL.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<UseLifelineResponseDTO> useLifeline(long gameId, UseLifelineRequestDTO useLifelineRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(useLifelineRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/currentMove/lifelines"), HttpMethod.POST, requestEntity, UseLifelineResponseDTO.class, uriVariables);
    }

    /**
     * POST to /guests. The reply is read as a LoginUserResponseDTO, the same type the login
     * methods use.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<LoginUserResponseDTO> createGuest(CreateGuestRequestDTO createGuestRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(createGuestRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/guests"), HttpMethod.POST, requestEntity, LoginUserResponseDTO.class);
    }

    /**
     * POST with headers only and no body. The reply is read as the generic ResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> logout() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/logout"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * Sent under /guests rather than under a /games/{gameId} path, so any game reference must
     * travel in the body.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> moveBot(MoveBotRequestDTO moveBotRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(moveBotRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/guests/moveBot"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POST to users/me/password with the change request as the body.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> changePassword(ChangePasswordRequestDTO changePasswordRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(changePasswordRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/password"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * The path is currentTurn/move, one level above the currentMove paths used by answerQuestion
     * and useLifeline. The reply is read as a TilePlacedResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<TilePlacedResponseDTO> makeMove(MakeMoveRequestDTO makeMoveRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(makeMoveRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/move"), HttpMethod.POST, requestEntity, TilePlacedResponseDTO.class, uriVariables);
    }

    /**
     * POST to users/me/game/questionLanguage. The body carries the language choice.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> changeLanguage(ChangeLanguageRequestDTO changeLanguageRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(changeLanguageRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/game/questionLanguage"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * invitationId fills the last segment, so 9 gives R/qb/3/users/me/invitations/9.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> respondToInvitation(RespondToInvitationRequestDTO respondToInvitationRequest, long invitationId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(respondToInvitationRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("invitationId", invitationId);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/invitations/{invitationId}"), HttpMethod.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * Reads a CombineTilesResponseDTO, the same response type as combineTiles. The two URLs differ
     * only in the final segment, swap versus combine.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<CombineTilesResponseDTO> swapTiles(SwapTilesRequestDTO swapTilesRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(swapTilesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/player/me/swap"), HttpMethod.POST, requestEntity, CombineTilesResponseDTO.class, uriVariables);
    }

    /**
     * Same path as the two social logins, but it sets no explicit Content-Type, so the converter
     * that writes the body chooses the content type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<LoginUserResponseDTO> loginUser(LoginUserRequestDTO loginUserRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(loginUserRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/login"), HttpMethod.POST, requestEntity, LoginUserResponseDTO.class);
    }

    /**
     * Makes the same header copy as loginUserWithFacebook. The "Content-Type" entry is read at
     * call time, so a setHeader call made between two logins changes what the next one sends.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<LoginUserResponseDTO> loginUserWithTango(LoginUserWithTangoRequestDTO loginUserWithTangoRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        requestHeaders.set("Content-Type", defaultHeaders.get("Content-Type"));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(loginUserWithTangoRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/login"), HttpMethod.POST, requestEntity, LoginUserResponseDTO.class);
    }

    /**
     * POSTs with no body to /games/{gameId}/currentTurn/resign and reads the reply as a
     * GameResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<GameResponseDTO> resumeGame(long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/resign"), HttpMethod.POST, requestEntity, GameResponseDTO.class, uriVariables);
    }

    /**
     * The id fills /questions/{id}/report, so it is the id of a question rather than a game.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> addQuestionReport(AddQuestionReportRequestDTO addQuestionReportRequest, long id) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(addQuestionReportRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("id", id);
        return restClient.exchange(baseUrl.concat("/qb/3/questions/{id}/report"), HttpMethod.POST, requestEntity, ResponseDTO.class, uriVariables);
    }

    /**
     * POST to /player/me/combine under the game. This is the sibling of swapTiles and is read into
     * the same response type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<CombineTilesResponseDTO> combineTiles(CombineTilesRequestDTO combineTilesRequest, long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(combineTilesRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/player/me/combine"), HttpMethod.POST, requestEntity, CombineTilesResponseDTO.class, uriVariables);
    }

    /**
     * This is the only method whose body is a MultiValueMap, which the FormHttpMessageConverter
     * added in the constructor writes. For a map with only String values, the body goes out
     * URL-encoded, for example a=1&b=2. If any value has another type, such as a file resource,
     * the converter switches to multipart. The target is always /users/me/picture.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<ResponseDTO> postParams(MultiValueMap<String, ?> map) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(map, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/picture"), HttpMethod.POST, requestEntity, ResponseDTO.class);
    }

    /**
     * POST to users/me/matchings. The reply is read as a MatchMakingResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<MatchMakingResponseDTO> matchMaking(MatchMakingRequestDTO matchMakingRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(matchMakingRequest, requestHeaders);
        return restClient.exchange(baseUrl.concat("/qb/3/users/me/matchings"), HttpMethod.POST, requestEntity, MatchMakingResponseDTO.class);
    }

    /**
     * POSTs with no body to /games/{gameId}/currentTurn/end and reads the reply as a
     * GameResponseDTO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseEntity<GameResponseDTO> joinGame(long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        return restClient.exchange(baseUrl.concat("/qb/3/games/{gameId}/currentTurn/end"), HttpMethod.POST, requestEntity, GameResponseDTO.class, uriVariables);
    }

    /**
     * PUTs the state object to the path that getClientState reads. No reply body is converted. An
     * error status still reaches the caller as an exception from the RestTemplate error handler,
     * not as a return value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void storeClientState(StoreClientStateRequestDTO storeClientStateRequest) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(storeClientStateRequest, requestHeaders);
        restClient.exchange(baseUrl.concat("/qb/3/users/me/state"), HttpMethod.PUT, requestEntity, null);
    }

    /**
     * PUT to /guests/{userId} with the upgrade request as the body. A userId of 11 gives
     * R/qb/3/guests/11.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void upgradeGuest(UpgradeGuestRequestDTO upgradeGuestRequest, long userId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(upgradeGuestRequest, requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("userId", userId);
        restClient.exchange(baseUrl.concat("/qb/3/guests/{userId}"), HttpMethod.PUT, requestEntity, null, uriVariables);
    }

    /**
     * DELETE of /users/me/messages/{messageId}. A messageId of 8 gives R/qb/3/users/me/messages/8.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void deleteByRecordId(long messageId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("messageId", messageId);
        restClient.exchange(baseUrl.concat("/qb/3/users/me/messages/{messageId}"), HttpMethod.DELETE, requestEntity, null, uriVariables);
    }

    /**
     * DELETE on users/me/facebookAssociation, with no body and no variables. It removes what
     * associateWithFacebook posted to that path.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void clearSession() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        restClient.exchange(baseUrl.concat("/qb/3/users/me/facebookAssociation"), HttpMethod.DELETE, requestEntity, null);
    }

    /**
     * The String deviceId fills {deviceId} under /devices/tokens, the same path that
     * registerDeviceToken posts to.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void deleteByName(String deviceId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("deviceId", deviceId);
        restClient.exchange(baseUrl.concat("/qb/3/devices/tokens/{deviceId}"), HttpMethod.DELETE, requestEntity, null, uriVariables);
    }

    /**
     * DELETE on users/me/tangoAssociation, with no body and no variables.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void clearAll() {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        restClient.exchange(baseUrl.concat("/qb/3/users/me/tangoAssociation"), HttpMethod.DELETE, requestEntity, null);
    }

    /**
     * DELETE of /users/me/games/{gameId}. This path sits under the current user, not the
     * /games/{gameId} path that getGame reads.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void deleteById(long gameId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Object> uriVariables = new HashMap<String, Object>();
        uriVariables.put("gameId", gameId);
        restClient.exchange(baseUrl.concat("/qb/3/users/me/games/{gameId}"), HttpMethod.DELETE, requestEntity, null, uriVariables);
    }

}
