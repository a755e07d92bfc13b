/*
 * Stand-in, not the real game server: a user (guest, registered user or the bot) of the stand-in
 * game server (GameServer), held in memory. Tests may read it and set coinz or features.
 */
package standin;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.evdevio.fenlevex.protocol.response.structs.MatchMakingCompletedMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.SystemMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.UserDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {

    public final long id;
    public String name;
    public String email;
    public String password;
    public boolean guest;
    public int coinz;
    /** Feature numbers: 1 no ads, 2 personal statistics. */
    public final Set<Integer> features = new HashSet<Integer>();
    /** The ads the app may show the user; null leaves the app's defaults. */
    public AdProfileDTO adProfile;
    final boolean bot;
    String lang = "en";
    String pic;
    public byte[] picture;
    public String facebookId;
    public String tangoId;
    /** The push registration id the app registered last. */
    public String deviceToken;
    /** Last change that concerns this user; the app polls it through users/me/notifications. */
    long ts = System.currentTimeMillis();
    final Map<String, Object> clientState = new HashMap<String, Object>();
    final List<SystemMessageDTO> systemMessages = new ArrayList<SystemMessageDTO>();
    final List<MatchMakingCompletedMessageDTO> matchings = new ArrayList<MatchMakingCompletedMessageDTO>();
    final Set<Long> boughtMaps = new HashSet<Long>();
    final Set<Long> boughtPacks = new HashSet<Long>();
    /** Answers per category 0 to 5, and the correct ones among them. */
    public final int[] answered = new int[6];
    public final int[] correct = new int[6];
    long answerMillis;
    long fastestAnswerMillis;
    int streak;
    int longestStreak;
    int bestQuestionScore;

    Account(long id, String name, boolean bot) {
        this.id = id;
        this.name = name;
        this.bot = bot;
    }

    UserDTO dto() {
        return new UserDTO(id, name, pic, bot);
    }

    void touch() {
        ts = Math.max(ts + 1, System.currentTimeMillis());
    }

    void countAnswer(int category, boolean right, long millis, int score) {
        answered[category]++;
        answerMillis += millis;
        if (fastestAnswerMillis == 0 || millis < fastestAnswerMillis) {
            fastestAnswerMillis = millis;
        }
        if (right) {
            correct[category]++;
            streak++;
            longestStreak = Math.max(longestStreak, streak);
            bestQuestionScore = Math.max(bestQuestionScore, score);
        } else {
            streak = 0;
        }
    }
}
