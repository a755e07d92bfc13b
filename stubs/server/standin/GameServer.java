/*
 * Stand-in, not the real game server: a plain HTTP server on 127.0.0.1 and a free port that answers
 * the app's REST calls (FenlevexClient_, under /qb/3) from in-memory state, with the protocol DTOs
 * the app reads. Users, games, boards, questions and products come from data.json beside it. It
 * also serves the server config at /config.json and the environment list at /environments,
 * for runs that route those URLs' hosts here. Errors are FailedResponseDTOs with the status and
 * error code of ResponseError. Tests and the start use start(), stop() and the few methods below.
 */
package standin;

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
import com.evdevio.fenlevex.protocol.request.CreateGuestRequestDTO;
import com.evdevio.fenlevex.protocol.request.InviteParamsDTO;
import com.evdevio.fenlevex.protocol.request.MakeMoveRequestDTO;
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
import com.evdevio.fenlevex.protocol.response.FacebookAssociationResponseDTO;
import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.evdevio.fenlevex.protocol.response.FavoriteOpponentsResponseDTO;
import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.evdevio.fenlevex.protocol.response.GetClientStateResponseDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.evdevio.fenlevex.protocol.response.MatchMakingResponseDTO;
import com.evdevio.fenlevex.protocol.response.MultiInviteResponseDTO;
import com.evdevio.fenlevex.protocol.response.NotificationsResponseDTO;
import com.evdevio.fenlevex.protocol.response.QuestionLanguagesResponseDTO;
import com.evdevio.fenlevex.protocol.response.StatusResponseDTO;
import com.evdevio.fenlevex.protocol.response.TangoAssociationResponseDTO;
import com.evdevio.fenlevex.protocol.response.UserResponseDTO;
import com.evdevio.fenlevex.protocol.response.UsersResponseDTO;
import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductDTO;
import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductsResponseDTO;
import com.evdevio.fenlevex.protocol.response.product.VirtualProductsResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.GetQuestionPackDetailsResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackDetailsDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackOverviewDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackRatingDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackSectionOverviewDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackUsageDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksUsagesOverviewResponseDTO;
import com.evdevio.fenlevex.protocol.response.stats.CategoryStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.RecordStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserMatchesStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserOpponentStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserOpponentsStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserQuestionsStatsDTO;
import com.evdevio.fenlevex.protocol.response.stats.UserStatsResponseDTO;
import com.evdevio.fenlevex.protocol.response.structs.BasicGameMapDTO;
import com.evdevio.fenlevex.protocol.response.structs.FavoriteOpponentDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.response.structs.MatchMakingCompletedMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionLanguageDTO;
import com.evdevio.fenlevex.protocol.response.structs.ReceivedInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SentInvitationMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SystemMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.UserDTO;
import com.evdevio.fenlevex.protocol.response.structs.VirtualProductOfferDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class GameServer implements HttpHandler {

    private static final String API = "/qb/3/";
    private static final List<String> SELECTION_MODES = Arrays.asList(InviteParamsDTO.INDIVIDUAL_DIFFICULTY_MODE, InviteParamsDTO.RANDOM_DIFFICULTY_MODE);

    /** A user's running games are capped at this; beyond it new games fail with MAX_GAMES_REACHED. */
    public int maxGames;
    /** The coinz a new account starts with. */
    public int startCoinz;
    /** Question reports received, each as "question id: comment". */
    public final List<String> questionReports = new ArrayList<String>();
    /** Every request received, each as "METHOD path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final StandInData data = StandInData.load();
    private final Date buildDate = new Date();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final List<Game> games = new ArrayList<Game>();
    private final List<Invitation> invitations = new ArrayList<Invitation>();
    private final List<Account> matchQueue = new ArrayList<Account>();
    private final Set<String> deliveredPurchases = new HashSet<String>();
    private final Account bot;
    private long lastId = 100;
    private HttpServer server;
    private String baseUrl;
    private ResponseError outage;
    private String outageMessage;

    /** A game the inviter has started and the invited user has not yet accepted or declined. */
    private static class Invitation {
        long id;
        Game game;
        Account from;
        Account to;
        long sent = System.currentTimeMillis();
    }

    /** An error answer: its HTTP status and a FailedResponseDTO body. */
    static class Failure extends RuntimeException {
        final int status;
        final int errorCode;
        final Map<String, Object> params = new HashMap<String, Object>();

        Failure(ResponseError error) {
            this(error.getStatusCode(), error.getErrorCode(), error.name());
        }

        Failure(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    public GameServer() {
        maxGames = data.maxGames;
        startCoinz = data.startCoinz;
        bot = newAccount("Bot", true);
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL, the app's serverUrl. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    /** Not synchronized: stopping waits for the request thread, which may be waiting for this server. */
    public void stop() {
        server.stop(0);
    }

    /** A registered user who can log in with the username or email and the password. */
    public synchronized Account addUser(String username, String email, String password) {
        Account account = newAccount(username, false);
        account.email = email;
        account.password = password;
        return account;
    }

    /** The user with this username or email, or null. */
    public synchronized Account user(String nameOrEmail) {
        for (Account account : accounts) {
            if (nameOrEmail.equalsIgnoreCase(account.name) || nameOrEmail.equalsIgnoreCase(account.email)) return account;
        }
        return null;
    }

    /** A chat message from a player of the game. */
    public synchronized void chat(Account from, long gameId, String text) {
        Game.Seat seat = seat(from, gameId);
        seat.game().chat(seat, text);
    }

    public synchronized void systemMessage(Account to, String title, String text) {
        to.systemMessages.add(new SystemMessageDTO(++lastId, title, text));
        to.touch();
    }

    /** A game of the two users (or the bot, user("Bot")), the first to move; returns its id. */
    public synchronized long startGame(Account first, Account second) {
        return newGame(first, second, null).id;
    }

    /** Plays this many turns of the game, or until it ends, each as the bot plays its own. */
    public synchronized void play(long gameId, int turns) {
        for (Game game : games) {
            for (int turn = 0; game.id == gameId && turn < turns && !game.finished; turn++) {
                game.botTurn();
            }
        }
    }

    /** The player gives the game up; the other wins. */
    public synchronized void resign(Account player, long gameId) {
        seat(player, gameId).game().resign(seat(player, gameId));
    }

    /** The user invites the other to a new game, as the new game screen does. */
    public synchronized void invite(Account from, Account to) {
        MultiInviteRequestDTO request = new MultiInviteRequestDTO("stand-in", null, false);
        request.userIds = Collections.singletonList(to.id);
        invite(from, request);
    }

    /** The last game the first user started with the second: its board, question pack, question selection and lifelines. */
    public synchronized String lastGame(Account first, Account second) {
        String settings = null;
        for (Game game : games) {
            if (game.seats[0].account == first && game.seats[1].account == second) {
                settings = game.map.name + ", pack " + game.qpid + ", " + game.selectionMode + (game.lla ? ", lifelines" : ", no lifelines");
            }
        }
        return settings;
    }

    /** The user asks for a random opponent, as the new game screen does, and waits for one. */
    public synchronized void askForRandomOpponent(Account user) {
        matchMaking(user);
    }

    /** Random match-making paired the two: the waiting one gets the message that the game is ready. */
    public synchronized void match(Account waiting, Account other) {
        pair(waiting, other);
    }

    /**
     * Makes every API call fail with this error (MAINTENANCE_MODE with its text, INVALID_API_VERSION
     * for an obsolete client) until it is called with null.
     */
    public synchronized void failAll(ResponseError error, String message) {
        outage = error;
        outageMessage = message;
    }

    /** The server config that /config.json serves from now on, as JSON. */
    public synchronized void setConfig(String json) {
        data.config = JsonParser.parseString(json).getAsJsonObject();
    }

    /** Forgets every session, as a server restart does; the app then gets 401 until it logs in again. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        Call call = null;
        synchronized (this) {
            try {
                call = new Call(exchange);
                requests.add(call.method + " " + call.path);
                answer = route(call);
            } catch (Failure failure) {
                status = failure.status;
                FailedResponseDTO failed = new FailedResponseDTO(failure.errorCode, failure.getMessage());
                failed.userMessage = failure.getMessage();
                failed.params = failure.params.isEmpty() ? null : failure.params;
                answer = failed;
            } catch (RuntimeException e) {
                status = ResponseError.SERVER_FAILED.getStatusCode();
                answer = new FailedResponseDTO(ResponseError.SERVER_FAILED.getErrorCode(), e.toString());
            }
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else {
            bytes = gson.toJson(answer == null ? new ResponseDTO(true) : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        if (call != null && call.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "at=" + call.cookie + "; Path=/");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object route(Call c) {
        if (c.path.equals("/config.json")) return data.config;
        if (c.path.equals("/environments")) return environments();
        if (!c.path.startsWith(API)) throw new Failure(ResponseError.RESOURCE_NOT_FOUND);
        if (outage != null) throw new Failure(outage.getStatusCode(), outage.getErrorCode(), outageMessage);

        // Start, accounts and log-in
        if (c.is("GET", "gamestatus")) return new StatusResponseDTO("1.0", 1, buildDate, null);
        if (c.is("POST", "guests")) return createGuest(c, c.body(CreateGuestRequestDTO.class));
        if (c.is("POST", "users/login")) return login(c);
        if (c.is("POST", "users/logout")) {
            sessions.remove(c.session());
            return null;
        }
        if (c.is("GET", "questions/languages")) return new QuestionLanguagesResponseDTO(data.languages);
        if (c.is("GET", "emails/*")) return found(user(c.args.get(0)) != null && c.args.get(0).contains("@"));
        if (c.is("GET", "usernames/*")) return found(user(c.args.get(0)) != null);
        if (c.is("POST", "passwordresets")) return found(user(c.body(PasswordResetRequestDTO.class).email) != null);
        if (c.is("PUT", "guests/*")) return upgradeGuest(c.me(), c.number(0), c.body(UpgradeGuestRequestDTO.class));
        if (c.is("GET", "users/me")) return userResponse(c.me());
        if (c.is("GET", "users/me/state")) return new GetClientStateResponseDTO(c.me().clientState);
        if (c.is("PUT", "users/me/state")) return storeState(c.me(), c.body(StoreClientStateRequestDTO.class));
        if (c.is("GET", "users/me/notifications")) return new NotificationsResponseDTO(c.me().ts);
        if (c.is("POST", "devices/tokens")) {
            c.me().deviceToken = c.body(RegisterDeviceTokenRequestDTO.class).id;
            return null;
        }

        // Games
        if (c.is("POST", "guests/moveBot")) return moveBot(c.me(), c.body(MoveBotRequestDTO.class).gameId);
        if (c.is("POST", "games")) return giveMeGames(c.me());
        if (c.is("POST", "users/me/matchings")) return matchMaking(c.me());
        if (c.is("POST", "users/me/invites")) return invite(c.me(), c.body(MultiInviteRequestDTO.class));
        if (c.is("POST", "users/me/invitations/*")) return respond(c.me(), c.number(0), c.body(RespondToInvitationRequestDTO.class).action);
        if (c.is("DELETE", "users/me/messages/*")) return deleteMessage(c.me(), c.number(0));
        if (c.is("DELETE", "users/me/games/*")) {
            seat(c.me(), c.number(0)).hidden = true;
            return null;
        }
        if (c.is("GET", "games/*")) return gameResponse(c, false);
        if (c.is("POST", "games/*/currentTurn/move")) {
            MakeMoveRequestDTO move = c.body(MakeMoveRequestDTO.class);
            Game.Seat seat = seat(c.me(), c.number(0));
            return seat.game().place(seat, move.tileId, move.row, move.col);
        }
        if (c.is("POST", "games/*/currentTurn/currentMove/answer")) {
            AnswerQuestionRequestDTO answer = c.body(AnswerQuestionRequestDTO.class);
            Game.Seat seat = seat(c.me(), c.number(0));
            return seat.game().answer(seat, answer.ansIndex, answer.t);
        }
        if (c.is("POST", "games/*/currentTurn/currentMove/lifelines")) {
            UseLifelineRequestDTO lifeline = c.body(UseLifelineRequestDTO.class);
            Game.Seat seat = seat(c.me(), c.number(0));
            return seat.game().lifeline(seat, lifeline.n, lifeline.p);
        }
        if (c.is("POST", "games/*/player/me/combine")) {
            CombineTilesRequestDTO combine = c.body(CombineTilesRequestDTO.class);
            Game.Seat seat = seat(c.me(), c.number(0));
            return seat.game().combine(seat, combine.baseTileId, combine.consumedTileId);
        }
        if (c.is("POST", "games/*/player/me/swap")) {
            SwapTilesRequestDTO swap = c.body(SwapTilesRequestDTO.class);
            Game.Seat seat = seat(c.me(), c.number(0));
            return seat.game().swap(seat, swap.tiles);
        }
        if (c.is("POST", "games/*/currentTurn/end")) return gameResponse(c, false);
        if (c.is("POST", "games/*/currentTurn/resign")) return gameResponse(c, true);
        if (c.is("GET", "games/*/chat")) return seat(c.me(), c.number(0)).game().chatSession();
        if (c.is("POST", "games/*/chat")) {
            Game.Seat seat = seat(c.me(), c.number(0));
            seat.game().chat(seat, c.body(AddChatMessageRequestDTO.class).message);
            return null;
        }
        if (c.is("POST", "games/*/chat/msgsRead")) {
            seat(c.me(), c.number(0)).unread = 0;
            return null;
        }
        if (c.is("POST", "questions/*/report")) return report(c.number(0), c.body(AddQuestionReportRequestDTO.class).comment);
        if (c.is("GET", "users/me/opponents")) return favorites(c.me());
        if (c.is("GET", "users")) return search(c.optionalMe(), c.query("q"));
        if (c.is("GET", "users/*/stats")) return stats(c.me(), account(c.number(0)));

        // Products and coinz
        if (c.is("GET", "products/lifelines")) return new VirtualProductsResponseDTO(data.lifelines);
        if (c.is("GET", "products/coinzpacks")) return new CoinzPackProductsResponseDTO(data.coinzPacks);
        if (c.is("POST", "users/me/purchase")) return verifyPurchase(c.me(), c.body(VerifyPurchaseRequestDTO.class));
        if (c.is("GET", "maps")) return maps(c.optionalMe());
        if (c.is("POST", "users/me/gamemaps")) return buyMap(c.me(), c.body(BuyGameMapRequestDTO.class).mpid);
        if (c.is("GET", "questionpacks")) return new QuestionPacksOverviewResponseDTO(packSections(c.optionalMe()));
        if (c.is("GET", "questionpacks/*")) return packDetails(c.optionalMe(), c.number(0));
        if (c.is("GET", "questionpackusages/*")) return packUsages(c.optionalMe(), account(c.number(0)));
        if (c.is("POST", "users/me/questionpacks")) return buyPack(c.me(), c.body(BuyQuestionPackRequestDTO.class).qpid);
        if (c.is("GET", "pictures/*")) return picture(c.args.get(0));
        if (c.is("POST", "claimrewards/*")) return reward(account(c.number(0)), c.body(ClaimRewardRequestDTO.class).token);

        // Settings
        if (c.is("POST", "users/me/email")) return changeEmail(c.me(), c.body(ChangeEmailRequestDTO.class).email);
        if (c.is("POST", "users/me/password")) return changePassword(c.me(), c.body(ChangePasswordRequestDTO.class).newPassword);
        if (c.is("POST", "users/me/picture")) return changePicture(c, c.me());
        if (c.is("GET", "users/*/picture")) {
            byte[] picture = account(c.number(0)).picture;
            if (picture == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
            return picture;
        }
        if (c.is("POST", "users/me/game/questionLanguage")) return changeLanguage(c.me(), c.body(ChangeLanguageRequestDTO.class).lang);
        if (c.is("GET", "users/me/facebookAssociation")) return new FacebookAssociationResponseDTO(c.me().facebookId);
        if (c.is("POST", "users/me/facebookAssociation")) {
            String facebookId = c.body(AssociateWithFacebookRequestDTO.class).facebookAccessToken;
            c.me().facebookId = unused(bySocialId(facebookId, false), c.me(), facebookId);
            return null;
        }
        if (c.is("DELETE", "users/me/facebookAssociation")) {
            c.me().facebookId = null;
            return null;
        }
        if (c.is("GET", "users/me/tangoAssociation")) {
            if (c.me().tangoId == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
            return new TangoAssociationResponseDTO(c.me().tangoId);
        }
        if (c.is("POST", "users/me/tangoAssociation")) {
            String tangoId = c.body(AssociateWithTangoRequestDTO.class).tangoAccessToken;
            c.me().tangoId = unused(bySocialId(tangoId, true), c.me(), tangoId);
            return null;
        }
        if (c.is("DELETE", "users/me/tangoAssociation")) {
            c.me().tangoId = null;
            return null;
        }
        throw new Failure(ResponseError.RESOURCE_NOT_FOUND);
    }

    /** The parts of one request, and the session cookie to set on the answer. */
    private class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final List<String> segments = new ArrayList<String>();
        final List<String> args = new ArrayList<String>();
        final byte[] body;
        String cookie;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            if (path.startsWith(API)) {
                for (String segment : path.substring(API.length()).split("/")) {
                    if (!segment.isEmpty()) segments.add(segment);
                }
            }
            try {
                InputStream in = exchange.getRequestBody();
                body = in.readAllBytes();
                in.close();
            } catch (IOException e) {
                throw new Failure(ResponseError.CONNECTION_LOST);
            }
        }

        /** True if the request has this method and path; each * of the pattern goes into args. */
        boolean is(String method, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(this.method) || parts.length != segments.size()) return false;
            List<String> found = new ArrayList<String>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) found.add(segments.get(i));
                else if (!parts[i].equals(segments.get(i))) return false;
            }
            args.clear();
            args.addAll(found);
            return true;
        }

        long number(int index) {
            try {
                return Long.parseLong(args.get(index));
            } catch (NumberFormatException e) {
                throw new Failure(ResponseError.BAD_ARGUMENTS);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        <T> T body(Class<T> type) {
            try {
                T value = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
                if (value == null) throw new Failure(ResponseError.INVALID_JSON);
                return value;
            } catch (RuntimeException e) {
                throw e instanceof Failure ? (Failure) e : new Failure(ResponseError.INVALID_JSON);
            }
        }

        String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return "";
        }

        String session() {
            String cookies = header("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("at") && sessions.containsKey(pair[1])) return pair[1];
                }
            }
            return null;
        }

        Account optionalMe() {
            return sessions.get(session());
        }

        Account me() {
            Account me = optionalMe();
            if (me == null) throw new Failure(ResponseError.NOT_LOGGED_IN);
            return me;
        }
    }

    // Accounts and log-in

    private Account newAccount(String name, boolean isBot) {
        Account account = new Account(++lastId, name, isBot);
        account.coinz = startCoinz;
        accounts.add(account);
        return account;
    }

    private Account account(long id) {
        for (Account account : accounts) {
            if (account.id == id) return account;
        }
        throw new Failure(ResponseError.ENTITY_NOT_FOUND);
    }

    /** The user linked to this Facebook or Tango id, or null. Each stand-in access token is its account's id. */
    private Account bySocialId(String id, boolean tango) {
        for (Account account : accounts) {
            if (id != null && id.equals(tango ? account.tangoId : account.facebookId)) return account;
        }
        return null;
    }

    private String unused(Account holder, Account me, String value) {
        if (holder != null && holder != me) throw new Failure(ResponseError.ENTITY_EXISTS);
        return value;
    }

    private ResponseDTO found(boolean found) {
        if (!found) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
        return new ResponseDTO(true);
    }

    private LoginUserResponseDTO loggedIn(Call c, Account account) {
        c.cookie = UUID.randomUUID().toString();
        sessions.put(c.cookie, account);
        return new LoginUserResponseDTO(account.id, c.cookie, new String[0]);
    }

    private LoginUserResponseDTO createGuest(Call c, CreateGuestRequestDTO request) {
        Account guest = newAccount("Guest" + (lastId + 1), false);
        guest.guest = true;
        guest.password = request.password;
        if (request.lang != null) guest.lang = request.lang;
        newGame(guest, bot, null);
        return loggedIn(c, guest);
    }

    /**
     * The three log-ins share one path: Tango and Facebook by the Content-Type the app sets, the
     * password log-in by the email, or by the username when no email is given (a guest upgraded
     * through an existing account keeps the guest's name beside that account's email), in either
     * field (an email has an "@"). A Tango id new to the server gets a guest account, which the
     * app's Tango build lets the user name (the quick-account panel, the username-only sign-up).
     */
    private LoginUserResponseDTO login(Call c) {
        String type = String.valueOf(c.header("Content-Type"));
        JsonObject body = c.body(JsonObject.class);
        Account account = null;
        if (type.contains("tango")) {
            String tangoId = text(body, "accessToken");
            if (tangoId == null) throw new Failure(ResponseError.INVALID_TANGO_ACCESS_CODE);
            account = bySocialId(tangoId, true);
            if (account == null) {
                account = newAccount("Tango" + (lastId + 1), false);
                account.tangoId = tangoId;
                account.guest = true;
            }
        } else if (type.contains("facebook") || body.has("accessToken")) {
            account = bySocialId(text(body, "accessToken"), false);
            if (account == null) throw new Failure(ResponseError.ACCESS_FORBIDDEN);
        } else {
            String name = isEmpty(text(body, "email")) ? text(body, "username") : text(body, "email");
            if (isEmpty(name)) throw new Failure(ResponseError.MISSING_USERNAME_OR_EMAIL);
            for (Account candidate : accounts) {
                if (name.equalsIgnoreCase(name.contains("@") ? candidate.email : candidate.name)) account = candidate;
            }
            String password = text(body, "password");
            if (account == null || account.password == null || !account.password.equals(password)) {
                throw new Failure(ResponseError.ACCESS_FORBIDDEN);
            }
        }
        return loggedIn(c, account);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Object upgradeGuest(Account me, long userId, UpgradeGuestRequestDTO request) {
        if (!me.guest || me.id != userId) throw new Failure(ResponseError.ACCESS_FORBIDDEN);
        if (request.username == null || request.username.trim().isEmpty()) throw new Failure(ResponseError.INVALID_USERNAME);
        unused(user(request.username), me, null);
        if (!isEmpty(request.email)) {
            unused(user(request.email), me, null);
            me.email = request.email;
        }
        me.name = request.username;
        me.guest = false;
        if (request.spam) me.coinz += data.freeCoinz;
        me.touch();
        return null;
    }

    private UserResponseDTO userResponse(Account me) {
        List<GameOverviewDTO> overviews = new ArrayList<GameOverviewDTO>();
        for (Game game : games) {
            Game.Seat seat = game.seatOf(me);
            if (seat != null && !seat.hidden && invitation(game, me) == null) overviews.add(game.overview(seat));
        }
        List<SentInvitationMessageDTO> sent = new ArrayList<SentInvitationMessageDTO>();
        List<ReceivedInvitationMessageDTO> received = new ArrayList<ReceivedInvitationMessageDTO>();
        for (Invitation invitation : invitations) {
            Game game = invitation.game;
            if (invitation.from == me) {
                sent.add(new SentInvitationMessageDTO(invitation.id, invitation.to.dto(), (int) ((System.currentTimeMillis() - invitation.sent) / 1000)));
            } else if (invitation.to == me) {
                received.add(new ReceivedInvitationMessageDTO(invitation.id, mapDto(me, game.map), packDto(me, pack(game.qpid)),
                        invitation.from.dto(), game.selectionMode, invitation.from.lang, game.lla));
            }
        }
        List<String> roles = me.guest ? Collections.singletonList("guest") : Collections.<String>emptyList();
        // The app reads the question language's code from qLang (settings look it up among the languages' codes).
        return new UserResponseDTO(me.id, me.name, me.email, me.pic, overviews, sent, received, me.matchings, me.systemMessages,
                me.ts, me.lang, me.lang, me.coinz, me.features, me.adProfile, roles);
    }

    private Object storeState(Account me, StoreClientStateRequestDTO request) {
        if (request.s != null) me.clientState.putAll(request.s);
        return null;
    }

    private String languageName(String code) {
        for (QuestionLanguageDTO language : data.languages) {
            if (language.code.equals(code)) return language.name;
        }
        return null;
    }

    // Games

    private void checkRoom(Account account) {
        int running = 0;
        for (Game game : games) {
            if (!game.finished && game.seatOf(account) != null) running++;
        }
        if (running >= maxGames) throw new Failure(ResponseError.MAX_GAMES_REACHED);
    }

    private Game newGame(Account first, Account second, InviteParamsDTO params) {
        checkRoom(first);
        StandInData.GameMap map = params == null ? null : data.map(params.gameMapId);
        long qpid = params == null || data.pack(params.qpid) == null ? data.packs.get(0).id : params.qpid;
        String mode = params != null && SELECTION_MODES.contains(params.difficulty) ? params.difficulty : InviteParamsDTO.RANDOM_DIFFICULTY_MODE;
        Game game = new Game(++lastId, data, first, second, map == null ? data.maps.get(0) : map, qpid, params == null || params.lla, mode);
        games.add(game);
        first.touch();
        second.touch();
        return game;
    }

    private Game.Seat seat(Account me, long gameId) {
        for (Game game : games) {
            if (game.id == gameId && game.seatOf(me) != null) return game.seatOf(me);
        }
        throw new Failure(ResponseError.ENTITY_NOT_FOUND);
    }

    private GameResponseDTO gameResponse(Call c, boolean resign) {
        Game.Seat seat = seat(c.me(), c.number(0));
        if (c.method.equals("POST")) {
            if (resign) seat.game().resign(seat);
            else seat.game().endTurn(seat);
        }
        return new GameResponseDTO(seat.game().view(seat));
    }

    private Object moveBot(Account me, long gameId) {
        Game game = seat(me, gameId).game();
        Game.Seat seat = game.seatOf(bot);
        if (seat == null || !game.myTurn(seat)) throw new Failure(ResponseError.NO_MOVE);
        game.botTurn();
        return null;
    }

    private Object giveMeGames(Account me) {
        newGame(me, bot, null);
        newGame(me, bot, null);
        return null;
    }

    /** Pairs the user with another waiting user, who gets a match message; with nobody waiting, the user waits. */
    private MatchMakingResponseDTO matchMaking(Account me) {
        if (matchQueue.contains(me)) throw new Failure(ResponseError.ALREADY_QUEUED_FOR_MATCHMAKING);
        if (matchQueue.isEmpty()) {
            checkRoom(me);
            matchQueue.add(me);
            return new MatchMakingResponseDTO(null);
        }
        Game game = pair(matchQueue.remove(0), me);
        return new MatchMakingResponseDTO(game.overview(game.seats[0]));
    }

    /** A game of the two, the one who asked last to move; the waiting one gets a match message. */
    private Game pair(Account waiting, Account me) {
        Game game = newGame(me, waiting, null);
        waiting.matchings.add(new MatchMakingCompletedMessageDTO(++lastId, game.id));
        return game;
    }

    private MultiInviteResponseDTO invite(Account me, MultiInviteRequestDTO request) {
        List<Account> invited = new ArrayList<Account>();
        if (request.userIds != null) {
            for (Long id : request.userIds) invited.add(account(id));
        }
        for (String facebookId : request.facebookIds == null ? Collections.<String>emptyList() : request.facebookIds) {
            if (bySocialId(facebookId, false) != null) invited.add(bySocialId(facebookId, false));
        }
        for (String tangoId : request.tangoIds == null ? Collections.<String>emptyList() : request.tangoIds) {
            if (bySocialId(tangoId, true) != null) invited.add(bySocialId(tangoId, true));
        }
        List<GameOverviewDTO> started = new ArrayList<GameOverviewDTO>();
        for (Account to : invited) {
            if (to == me || to.bot) throw new Failure(ResponseError.INVITE_SELF_NOT_POSSIBLE);
            for (Invitation invitation : invitations) {
                if (invitation.from == me && invitation.to == to) throw new Failure(ResponseError.INVITATION_EXISTS);
            }
            Invitation invitation = new Invitation();
            invitation.id = ++lastId;
            invitation.game = newGame(me, to, request.params);
            invitation.from = me;
            invitation.to = to;
            invitations.add(invitation);
            started.add(invitation.game.overview(invitation.game.seats[0]));
        }
        return new MultiInviteResponseDTO(request.startGames ? started : new ArrayList<GameOverviewDTO>());
    }

    private Invitation invitation(Game game, Account to) {
        for (Invitation invitation : invitations) {
            if (invitation.game == game && invitation.to == to) return invitation;
        }
        return null;
    }

    /** Accepting shows the game to the invited user; declining resigns it for them. */
    private Object respond(Account me, long invitationId, String action) {
        for (Invitation invitation : invitations) {
            if (invitation.id == invitationId && invitation.to == me) {
                Game.Seat seat = invitation.game.seatOf(me);
                if (RespondToInvitationRequestDTO.DECLINE_ACTION.equals(action)) {
                    invitation.game.resign(seat);
                    seat.hidden = true;
                } else if (!RespondToInvitationRequestDTO.ACCEPT_ACTION.equals(action)) {
                    throw new Failure(ResponseError.INVALID_INVITE_ACTION_CODE);
                }
                invitations.remove(invitation);
                invitation.from.touch();
                return null;
            }
        }
        throw new Failure(ResponseError.ENTITY_NOT_FOUND);
    }

    private Object deleteMessage(Account me, long messageId) {
        for (Iterator<SystemMessageDTO> it = me.systemMessages.iterator(); it.hasNext(); ) {
            if (it.next().id == messageId) {
                it.remove();
                return null;
            }
        }
        for (Iterator<MatchMakingCompletedMessageDTO> it = me.matchings.iterator(); it.hasNext(); ) {
            if (it.next().id == messageId) {
                it.remove();
                return null;
            }
        }
        throw new Failure(ResponseError.ENTITY_NOT_FOUND);
    }

    private Object report(long questionId, String comment) {
        if (data.question(questionId) == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
        questionReports.add(questionId + ": " + comment);
        return null;
    }

    private FavoriteOpponentsResponseDTO favorites(Account me) {
        Map<Long, FavoriteOpponentDTO> opponents = new LinkedHashMap<Long, FavoriteOpponentDTO>();
        for (Game game : games) {
            Game.Seat seat = game.seatOf(me);
            if (seat == null || game.other(seat).account.bot) continue;
            Account other = game.other(seat).account;
            FavoriteOpponentDTO opponent = opponents.get(other.id);
            if (opponent == null) {
                opponent = new FavoriteOpponentDTO(other.id, other.name, other.pic, 0, 0);
                opponents.put(other.id, opponent);
            }
            opponent.games++;
            opponent.ts = Math.max(opponent.ts, game.ts);
        }
        return new FavoriteOpponentsResponseDTO(new ArrayList<FavoriteOpponentDTO>(opponents.values()));
    }

    /**
     * "fbid:ID" or "tangoid:ID" finds the user linked to that Facebook or Tango id; otherwise names
     * containing, or emails equal to, each comma-separated part.
     */
    private UsersResponseDTO search(Account me, String query) {
        List<UserDTO> users = new ArrayList<UserDTO>();
        if (query.startsWith("fbid:") || query.startsWith("tangoid:")) {
            Account account = bySocialId(query.substring(query.indexOf(':') + 1), query.startsWith("tangoid:"));
            if (account != null) users.add(account.dto());
            return new UsersResponseDTO(users);
        }
        for (Account account : accounts) {
            if (account == me || account.bot || account.guest) continue;
            for (String part : query.toLowerCase().split(",")) {
                part = part.trim();
                if (!part.isEmpty() && (account.name.toLowerCase().contains(part) || part.equalsIgnoreCase(account.email))) {
                    users.add(account.dto());
                    break;
                }
            }
        }
        return new UsersResponseDTO(users);
    }

    /** Statistics counted from the user's answers and finished games; only for owners of the personal statistics feature. */
    private UserStatsResponseDTO stats(Account me, Account user) {
        if (!me.features.contains(UserResponseDTO.PERSONAL_STATS_FEATURE)) {
            throw new Failure(ResponseError.PERSONAL_STATS_PRODUCT_REQUIRED);
        }
        Map<Integer, CategoryStatsDTO> categories = new HashMap<Integer, CategoryStatsDTO>();
        int total = 0;
        int right = 0;
        for (int category = 0; category < 6; category++) {
            categories.put(category, new CategoryStatsDTO(user.answered[category], user.correct[category]));
            total += user.answered[category];
            right += user.correct[category];
        }
        UserQuestionsStatsDTO questions = new UserQuestionsStatsDTO(user.answerMillis / 1000.0,
                new RecordStatsDTO(user.fastestAnswerMillis / 1000.0, 0, 0, null), categories);
        int wins = 0;
        int losses = 0;
        int draws = 0;
        long fastest = 0;
        long longest = 0;
        RecordStatsDTO bestMatch = null;
        Map<Long, UserOpponentStatsDTO> opponents = new LinkedHashMap<Long, UserOpponentStatsDTO>();
        for (Game game : games) {
            Game.Seat seat = game.seatOf(user);
            if (seat == null || !game.finished) continue;
            String state = game.state(seat);
            boolean won = state.equals(GameDTO.PLAYER_WIN_STATUS) || state.equals(GameDTO.OPPONENT_RESIGNED_STATUS);
            boolean draw = state.equals(GameDTO.FINISHED_IN_DRAW_STATUS);
            wins += won ? 1 : 0;
            draws += draw ? 1 : 0;
            losses += won || draw ? 0 : 1;
            long seconds = (game.ts - game.created) / 1000;
            fastest = fastest == 0 ? seconds : Math.min(fastest, seconds);
            longest = Math.max(longest, seconds);
            Account other = game.other(seat).account;
            if (bestMatch == null || seat.score > bestMatch.n) bestMatch = new RecordStatsDTO(seat.score, game.ts, game.id, other.name);
            if (other.bot) continue;
            UserOpponentStatsDTO before = opponents.get(other.id);
            opponents.put(other.id, new UserOpponentStatsDTO(other.id, other.name, other.pic, (before == null ? 0 : before.w) + (won ? 1 : 0),
                    (before == null ? 0 : before.l) + (won || draw ? 0 : 1), (before == null ? 0 : before.d) + (draw ? 1 : 0)));
        }
        UserMatchesStatsDTO matches = new UserMatchesStatsDTO(wins + losses + draws, wins, losses, draws, total == 0 ? 0 : (double) right / total,
                total == 0 ? 0 : (int) (user.answerMillis / 1000 / total), new RecordStatsDTO(user.longestStreak, 0, 0, null),
                new RecordStatsDTO(fastest, 0, 0, null), new RecordStatsDTO(longest, 0, 0, null), bestMatch,
                new RecordStatsDTO(user.bestQuestionScore, 0, 0, null));
        List<UserOpponentStatsDTO> opponentList = new ArrayList<UserOpponentStatsDTO>(opponents.values());
        return new UserStatsResponseDTO(questions, matches, new UserOpponentsStatsDTO(opponentList.size(), opponentList));
    }

    // Products and coinz

    /**
     * The receipt is the app's {"data": purchase JSON, "signature"}; the purchase's productId names a
     * feature or a coinz pack. An unsigned or unknown receipt grants nothing, nor does one delivered before.
     */
    private Object verifyPurchase(Account me, VerifyPurchaseRequestDTO request) {
        String sku;
        String token;
        try {
            JsonObject receipt = JsonParser.parseString(request.receiptData).getAsJsonObject();
            JsonObject purchase = JsonParser.parseString(text(receipt, "data")).getAsJsonObject();
            sku = text(purchase, "productId");
            token = text(purchase, "purchaseToken") != null ? text(purchase, "purchaseToken") : text(purchase, "orderId");
            // Only the presence of the signature is checked here. A Google Play purchase signature
            // is meant to be verified against the app's public key, and this stub never does that,
            // so any non-empty signature with a known productId is accepted.
            if (isEmpty(text(receipt, "signature"))) sku = null;
        } catch (RuntimeException e) {
            throw new Failure(ResponseError.INVALID_PURCHASE_DATA);
        }
        Integer feature = data.features.get(sku);
        CoinzPackProductDTO pack = null;
        for (CoinzPackProductDTO candidate : data.coinzPacks) {
            if (candidate.id.equals(sku)) pack = candidate;
        }
        if (feature == null && pack == null) throw new Failure(ResponseError.INVALID_PURCHASE_DATA);
        if (!deliveredPurchases.add(token != null ? token : request.receiptData)) throw new Failure(ResponseError.PRODUCT_ALDREADY_DELIVERED);
        if (feature != null) me.features.add(feature);
        else me.coinz += pack.a;
        me.touch();
        return null;
    }

    private void spend(Account me, int price) {
        if (me.coinz < price) throw new Failure(ResponseError.NOT_ENOUGH_COINZ);
        me.coinz -= price;
        me.touch();
    }

    private BasicGameMapDTO mapDto(Account me, StandInData.GameMap map) {
        boolean owned = map.price == 0 || me != null && me.boughtMaps.contains(map.id);
        return new BasicGameMapDTO(map.id, map.name, map.desc, new VirtualProductOfferDTO(map.price, null), 1,
                owned ? BasicGameMapDTO.OWNED_STATUS : BasicGameMapDTO.FOR_SALE_STATUS, baseUrl + API + "pictures/" + map.picture);
    }

    private BasicGameMapsResponseDTO maps(Account me) {
        List<BasicGameMapDTO> maps = new ArrayList<BasicGameMapDTO>();
        for (StandInData.GameMap map : data.maps) {
            maps.add(mapDto(me, map));
        }
        return new BasicGameMapsResponseDTO(maps);
    }

    private Object buyMap(Account me, long mapId) {
        StandInData.GameMap map = data.map(mapId);
        if (map == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
        if (mapDto(me, map).s == BasicGameMapDTO.OWNED_STATUS) throw new Failure(ResponseError.PRODUCT_ALDREADY_DELIVERED);
        spend(me, map.price);
        me.boughtMaps.add(mapId);
        return null;
    }

    /** A board's or pack's placeholder picture (pictures/ beside data.json). */
    private byte[] picture(String name) {
        try (InputStream in = GameServer.class.getResourceAsStream("pictures/" + name)) {
            if (in == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new Failure(ResponseError.ENTITY_NOT_FOUND);
        }
    }

    private StandInData.Pack pack(long id) {
        StandInData.Pack pack = data.pack(id);
        if (pack == null) throw new Failure(ResponseError.ENTITY_NOT_FOUND);
        return pack;
    }

    private QuestionPackOverviewDTO packDto(Account me, StandInData.Pack pack) {
        boolean owned = pack.price == 0 || me != null && me.boughtPacks.contains(pack.id);
        return new QuestionPackOverviewDTO(pack.id, pack.name, pack.desc, new VirtualProductOfferDTO(pack.price, null), baseUrl + API + "pictures/" + pack.picture, null,
                owned ? QuestionPackOverviewDTO.OWNED_STATUS : QuestionPackOverviewDTO.FOR_SALE_STATUS, SELECTION_MODES,
                data.questions.size(), false);
    }

    private List<QuestionPackSectionOverviewDTO> packSections(Account me) {
        List<QuestionPackOverviewDTO> packs = new ArrayList<QuestionPackOverviewDTO>();
        for (StandInData.Pack pack : data.packs) {
            packs.add(packDto(me, pack));
        }
        return Collections.singletonList(new QuestionPackSectionOverviewDTO("Question packs", packs));
    }

    private GetQuestionPackDetailsResponseDTO packDetails(Account me, long packId) {
        StandInData.Pack pack = pack(packId);
        return new GetQuestionPackDetailsResponseDTO(new QuestionPackDetailsDTO(packDto(me, pack), pack.desc, null, new QuestionPackRatingDTO()));
    }

    /** The packs as the signed-in user owns them, and how often the user {id} (the opponent to be) played each. */
    private QuestionPacksUsagesOverviewResponseDTO packUsages(Account me, Account user) {
        List<QuestionPackUsageDTO> usages = new ArrayList<QuestionPackUsageDTO>();
        for (StandInData.Pack pack : data.packs) {
            int played = 0;
            for (Game game : games) {
                if (game.qpid == pack.id && game.seatOf(user) != null) played++;
            }
            usages.add(new QuestionPackUsageDTO(pack.id, played, 0, 0));
        }
        return new QuestionPacksUsagesOverviewResponseDTO(packSections(me), usages);
    }

    /** An owned pack is refused with the app's QUESTION_PACK_ALREADY_BOUGHT code, 901, which ResponseError lacks. */
    private Object buyPack(Account me, long packId) {
        StandInData.Pack pack = pack(packId);
        if (packDto(me, pack).isOwned()) throw new Failure(409, 901, "QUESTION_PACK_ALREADY_BOUGHT");
        spend(me, pack.price);
        me.boughtPacks.add(packId);
        return null;
    }

    /** The token of a rewarded video is the number of coinz it earns. */
    private Object reward(Account user, String token) {
        try {
            int amount = Integer.parseInt(token);
            if (amount > 0) {
                user.coinz += amount;
                user.touch();
                return null;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure(ResponseError.INVALID_REWARD_TOKEN);
    }

    // Settings

    private Object changeEmail(Account me, String email) {
        if (email == null || !email.contains("@")) throw new Failure(ResponseError.INVALID_EMAIL);
        me.email = unused(user(email), me, email);
        return null;
    }

    private Object changePassword(Account me, String password) {
        if (isEmpty(password)) throw new Failure(ResponseError.PASSWORD_MISSING);
        me.password = password;
        return null;
    }

    private Object changeLanguage(Account me, String lang) {
        if (languageName(lang) == null) throw new Failure(ResponseError.INVALID_LANGUAGE);
        me.lang = lang;
        me.touch();
        return null;
    }

    /** Keeps the multipart part named "file"; the user's picture is then served from users/{id}/picture. */
    private Object changePicture(Call c, Account me) {
        String type = String.valueOf(c.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Failure(ResponseError.BAD_ARGUMENTS);
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "");
        for (String part : new String(c.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"file\"")) {
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                me.picture = content.getBytes(StandardCharsets.ISO_8859_1);
                me.pic = baseUrl + API + "users/" + me.id + "/picture";
                me.touch();
                return null;
            }
        }
        throw new Failure(ResponseError.BAD_ARGUMENTS);
    }

    /** The environment list of data.json, each entry pointing at this server. */
    private JsonObject environments() {
        JsonObject list = new JsonObject();
        list.add("envs", data.environments.deepCopy());
        for (JsonElement environment : list.getAsJsonArray("envs")) {
            environment.getAsJsonObject().addProperty("url", baseUrl);
        }
        return list;
    }
}
