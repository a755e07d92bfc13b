package com.fenlevex.android.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Account;
import standin.GameServer;

/**
 * The start (README: ./start). Not a test: surefire's name patterns leave it out of `mvn test`;
 * ./start runs it alone. It starts the stand-ins, launches the app as Android does, prints the
 * screen the app rests on and saves its PNG, then applies the steps in target/start/steps (one
 * word a line, as given to ./start) to whatever screen is in front and prints the screen after
 * the last. Output goes to target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static final File DIR = new File("target/start");
    private static final String STEPS = "click|longclick|type|enter|pick|tap|drag|contact|picture|tablet|others|back|restart|wait|screen|shot|push|maintenance|obsolete|measurement";

    @Test
    public void run() throws Exception {
        File stepsFile = new File(DIR, "steps");
        List<String> words = stepsFile.exists()
                ? Files.readAllLines(stepsFile.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
        DIR.mkdirs();
        PrintStream out = new PrintStream(new File(DIR, "screen.txt"), "UTF-8");
        Device device = Device.start();
        try {
            // Users to log in as and to play with (password "secret"): ann has 100 coinz; bob
            // waits for a random opponent and is the stand-in Facebook and Tango accounts' friend;
            // the address book holds him and dan, who does not play; the gallery holds a photo.
            device.server.addUser("ann", "ann@example.com", "secret").coinz = 100;
            Account bob = device.server.addUser("bob", "bob@example.com", "secret");
            bob.facebookId = com.facebook.Session.FRIEND_ID;
            bob.tangoId = com.tango.sdk.Session.FRIEND_ID;
            device.server.askForRandomOpponent(bob);
            device.addContact("bob@example.com");
            device.addContact("dan@example.com");
            device.addPicture();
            device.launch();
            out.print(device.screen());
            device.shot(new File(DIR, "start.png"));
            out.println("saved " + new File(DIR, "start.png"));
            String last = "screen";
            for (int i = 0; i < words.size(); i++) {
                last = words.get(i);
                out.println("> " + String.join(" ", words.subList(i, Math.min(words.size(), i + arity(words, i) + 1))));
                if (last.equals("click")) {
                    device.click(words.get(++i));
                } else if (last.equals("longclick")) {
                    device.longClick(words.get(++i));
                } else if (last.equals("type")) {
                    device.type(words.get(++i), words.get(++i));
                } else if (last.equals("enter")) {
                    device.enter(words.get(++i));
                } else if (last.equals("picture")) {
                    device.pickPicture();
                } else if (last.equals("others")) {
                    others(device.server);
                } else if (last.equals("tablet")) {
                    RuntimeEnvironment.setQualifiers("+sw600dp");
                } else if (last.equals("pick")) {
                    device.pick(words.get(++i), Integer.parseInt(words.get(++i)));
                } else if (last.equals("tap")) {
                    device.tap(Float.parseFloat(words.get(++i)), Float.parseFloat(words.get(++i)));
                } else if (last.equals("contact")) {
                    device.pickContact(Integer.parseInt(words.get(++i)));
                } else if (last.equals("drag")) {
                    View from = withText(device.front().getWindow().getDecorView(), words.get(++i));
                    View to = device.view(words.get(++i));
                    device.drag(from, to, Float.parseFloat(words.get(++i)) * to.getWidth(), Float.parseFloat(words.get(++i)) * to.getHeight());
                } else if (last.equals("back")) {
                    device.back();
                } else if (last.equals("restart")) {
                    device.restart();
                } else if (last.equals("wait")) {
                    long millis = Long.parseLong(words.get(++i));
                    // As much real time passes too, so that the app's background timers (the poll) run.
                    Thread.sleep(millis);
                    device.waitFor(millis);
                } else if (last.equals("push")) {
                    int end = i + arity(words, i) + 1;
                    device.push(words.get(i + 1), words.subList(i + 2, end).toArray(new String[0]));
                    i = end - 1;
                } else if (last.equals("maintenance")) {
                    device.server.failAll(ResponseError.MAINTENANCE_MODE, words.get(++i));
                } else if (last.equals("obsolete")) {
                    device.server.failAll(ResponseError.INVALID_API_VERSION, null);
                } else if (last.equals("measurement")) {
                    List<JsonObject> batches = device.measurement.awaitBatches(0, 0);
                    out.println("measurement batches: " + batches.size());
                    for (JsonObject batch : batches) {
                        out.println("  " + batch.get("events"));
                    }
                } else if (last.equals("screen")) {
                    out.print(device.screen());
                } else if (last.equals("shot")) {
                    File png = new File(DIR, words.get(++i) + ".png");
                    device.shot(png);
                    out.println("saved " + png);
                } else {
                    throw new IllegalArgumentException("steps: click ID, longclick ID, type ID TEXT, enter ID, pick ID POSITION, tap X Y, drag TEXT ID X Y, contact POSITION, picture, tablet, others, back, restart, wait MILLIS, screen, shot NAME, push KEY ARG..., maintenance TEXT, obsolete, measurement");
                }
            }
            if (!last.equals("screen")) {
                out.print(device.screen());
            }
        } catch (Throwable failed) {
            out.println(failed);
            for (int i = 0; i < Math.min(8, failed.getStackTrace().length); i++) {
                out.println("    at " + failed.getStackTrace()[i]);
            }
            out.print(device.front() == null ? "" : device.screen());
            throw failed;
        } finally {
            out.close();
            device.stop();
        }
    }

    /**
     * Other players and the operators act for ann: a game with the bot where it is her turn, one
     * where it is bob's, one with bob played to the end, bob's invitation, a random match with cid,
     * a system message and rewarded videos to watch.
     */
    private static void others(GameServer server) {
        Account ann = server.user("ann");
        ann.adProfile = new AdProfileDTO(true, true, true, true, true, false);
        Account bob = server.user("bob");
        server.startGame(ann, server.user("Bot"));
        server.startGame(bob, ann);
        server.play(server.startGame(ann, bob), 100);
        server.invite(bob, ann);
        server.match(ann, server.addUser("cid", "cid@example.com", "secret"));
        server.systemMessage(ann, "News", "A new board is out.");
    }

    /** The first shown view with this text: where a finger starts a drag. */
    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The words the step at i takes: push takes its key and the words up to the next step's name. */
    private static int arity(List<String> words, int i) {
        String step = words.get(i);
        int args = step.equals("drag") ? 4 : step.matches("type|pick|tap") ? 2 : step.matches("click|longclick|enter|contact|wait|shot|maintenance|push") ? 1 : 0;
        while (step.equals("push") && i + args + 1 < words.size() && !words.get(i + args + 1).matches(STEPS)) {
            args++;
        }
        return args;
    }
}
