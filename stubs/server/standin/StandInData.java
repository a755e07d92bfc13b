/*
 * Stand-in, not the real game server: the data of the stand-in game server (GameServer), read with
 * Gson from data.json beside it. Boards are made with the project's BoardBuilder from the rows of
 * the file.
 */
package standin;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.BoardBuilder;
import com.evdevio.fenlevex.protocol.board.Category;
import com.evdevio.fenlevex.protocol.board.CategorySet;
import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductDTO;
import com.evdevio.fenlevex.protocol.response.product.VirtualProductDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionLanguageDTO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

class StandInData {

    int startCoinz;
    int freeCoinz;
    int maxGames;
    int movesPerTurn;
    int tilesInHand;
    int rounds;
    List<QuestionLanguageDTO> languages;
    List<VirtualProductDTO> lifelines;
    List<CoinzPackProductDTO> coinzPacks;
    /** Billing SKU to feature number (UserResponseDTO.NO_ADS_FEATURE, PERSONAL_STATS_FEATURE). */
    Map<String, Integer> features;
    List<Pack> packs;
    List<GameMap> maps;
    List<Question> questions;
    JsonObject config;
    JsonArray environments;

    static class Pack {
        long id;
        String name;
        String desc;
        int price;
        /** Its placeholder picture in pictures/. */
        String picture;
    }

    static class GameMap {
        long id;
        String name;
        String desc;
        int price;
        /** Its placeholder picture in pictures/. */
        String picture;
        List<String> rows;
        private transient Board board;

        /**
         * Row characters: S start, G goal, # wall, F fifty-fifty, X extra time, C coinz,
         * e g h a n s a wall that only that category (0 to 5) may enter, anything else plain.
         */
        Board board() {
            if (board == null) {
                BoardBuilder builder = BoardBuilder.board(rows.get(0).length(), rows.size(), CategorySet.STANDARD);
                for (int y = 0; y < rows.size(); y++) {
                    for (int x = 0; x < rows.get(y).length(); x++) {
                        char c = rows.get(y).charAt(x);
                        int forced = "eghans".indexOf(c);
                        if (c == 'S') builder.start(x, y);
                        else if (c == 'G') builder.goal(x, y);
                        else if (c == '#') builder.wall(x, y);
                        else if (c == 'F') builder.fiftyFifty(x, y);
                        else if (c == 'X') builder.extraTime(x, y);
                        else if (c == 'C') builder.coinz(x, y);
                        else if (forced >= 0) builder.forced(x, y, Category.valueOf(forced));
                    }
                }
                board = builder.build();
            }
            return board;
        }
    }

    static class Question {
        long id;
        int cat;
        String topic;
        String text;
        List<String> alts;
        int right;
        int time;
    }

    static StandInData load() {
        Reader reader = new InputStreamReader(StandInData.class.getResourceAsStream("data.json"), java.nio.charset.StandardCharsets.UTF_8);
        return new Gson().fromJson(reader, StandInData.class);
    }

    GameMap map(long id) {
        for (GameMap map : maps) {
            if (map.id == id) return map;
        }
        return null;
    }

    Pack pack(long id) {
        for (Pack pack : packs) {
            if (pack.id == id) return pack;
        }
        return null;
    }

    Question question(long id) {
        for (Question question : questions) {
            if (question.id == id) return question;
        }
        return null;
    }

    int lifelinePrice(String name) {
        for (VirtualProductDTO lifeline : lifelines) {
            if (lifeline.n.equals(name)) return lifeline.p;
        }
        return -1;
    }
}
