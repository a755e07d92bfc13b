package com.fenlevex.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tracking.IolSession;

import com.facebook.Session;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.GCMIntentService_;
import com.fenlevex.android.R;
import com.fenlevex.android.SlideUpClickBroadcastReceiver;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.billing.iab.IabHelper;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.DatabaseRepository_;
import com.fenlevex.android.domain.model.invitation.InvitationHelper_;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ApacheHttpClient_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tango.sdk.SessionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.MeasurementServer;
import standin.StandInProxy;

/**
 * The phone the job tests and the start run the app on: the stand-in servers, a fresh install
 * pointed at them, and a user's hands. In a Robolectric test:
 * <pre>
 *   device = Device.start();           // in @Before; device.stop() in @After
 *   device.server.addUser("ann", "ann@example.com", "secret");
 *   device.launch();                   // Fenlevex_ then SplashActivity_, until the app waits
 *   device.click("loginLink");         // views by id name; "android:button1" for a dialog's
 *   device.type("email", "ann@example.com");
 *   device.pick("gamesList", 0);       // an AdapterView's item
 *   device.back();
 *   assertEquals(GamesListActivity_.class, device.front().getClass());
 *   assertEquals("Log in", device.text("loginLink"));
 * </pre>
 * Each step settles the app: the main looper idles, AndroidAnnotations' background tasks and the
 * app's own worker threads run what was queued, the activities the app started are created (and
 * results set for a caller go back to it) until nothing is left to run. Time does not pass by
 * itself: {@link #waitFor} lets it pass. Intents to other apps are kept in {@link #otherApps}.
 */
public final class Device {

    /** The app's singletons and the stand-ins' static state, reset for each fresh install. */
    private static final Class<?>[] SINGLETONS = {ServerConnection_.class, ApacheHttpClient_.class,
        ImageDownloadService_.class, ServerConfigDownloadService_.class, ClientStateHandler_.class,
        UserNotifications_.class, QuestionPacks_.class, DatabaseRepository_.class, InvitationHelper_.class,
        FenlevexStore_.class, UserDatabase_.class, FenlevexAnalytics_.class, IolSession.class,
        SlideUpClickBroadcastReceiver.class, Session.class, com.appboy.a_2.class, IabHelper.class};

    public final GameServer server = new GameServer();
    public final MeasurementServer measurement;
    public final StandInProxy proxy;
    public final List<Intent> otherApps = new ArrayList<Intent>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<Screen>();
    private final Background background = new Background();
    private int toastsSeen;
    private int otherAppsSeen;
    private AddressBook addressBook;
    private File picture;

    /** One activity of the task, with the caller its result goes back to. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        int requestCode;
        boolean stopped;
        boolean paused;
        final List<Object[]> results = new ArrayList<Object[]>();
    }

    private Device() throws Exception {
        forEachSingleton(true);
        // A fresh install: the app's database is a file, which outlives a test, and ORMLite keeps it open.
        OpenHelperManager.setHelper(null);
        for (String database : app.databaseList()) {
            app.deleteDatabase(database);
        }
        Field serialTasks = BackgroundExecutor.class.getDeclaredField("tasks");
        serialTasks.setAccessible(true);
        ((List<?>) serialTasks.get(null)).clear();
        BackgroundExecutor.setExecutor(background);
        SessionFactory.getSession().resetAuthentication();
        String serverUrl = server.start();
        measurement = new MeasurementServer(1, 20, 500, "application.start", "view.appeared");
        proxy = StandInProxy.start();
        int serverPort = Integer.parseInt(serverUrl.replaceFirst(".*:", ""));
        proxy.route("config.gameserver.example", serverPort);
        proxy.route(Uri.parse(((Fenlevex) app).getApiUrl()).getHost(), serverPort);
        proxy.route(MeasurementServer.CONFIG_HOST, measurement.getPort());
        proxy.route(MeasurementServer.EVENTS_HOST, measurement.getPort());
        app.getSharedPreferences("UserPref", Context.MODE_PRIVATE).edit().putString("serverUrl", serverUrl).commit();
    }

    /** A fresh install pointed at newly started stand-ins; the app is not launched yet. */
    public static Device start() throws Exception {
        return new Device();
    }

    public void stop() throws Exception {
        closeAll();
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        background.pool.shutdownNow();
        proxy.stop();
        measurement.stop();
        server.stop();
    }

    private void closeAll() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).stopped) {
                stack.get(i).controller.pause().stop();
            }
            stack.get(i).controller.destroy();
        }
        stack.clear();
        settle();
        forEachSingleton(true);
    }

    /** The app's process ends and the launcher icon is tapped again: the stored settings and the stand-ins stay. */
    public Activity restart() throws Exception {
        closeAll();
        return launch();
    }

    /** The user leaves the app (home) and comes back to it: the front screen stops and restarts. */
    public void leaveAndReturn() throws Exception {
        stack.get(stack.size() - 1).controller.pause().stop().restart().resume();
        settle();
    }

    /** The user turns the phone: as Android does, each screen of the task is made anew from the state it saved. */
    public void turn() throws Exception {
        for (Screen screen : stack) {
            screen.controller.recreate();
        }
        settle();
    }

    /** Taps the launcher icon: the manifest's launcher activity starts; returns the screen the app rests on. */
    public Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, null, -1);
        settle();
        return front();
    }

    /** A fresh launch, then the user logs in by e-mail and password from the start screen. */
    public void logIn(String email, String password) throws Exception {
        launch();
        click("loginLink");
        click("email");
        type("email", email);
        type("password", password);
        click("continue_login");
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * A tap on the view: the view or, as a touch falls through, the nearest clickable view around it
     * takes it (a check box toggles with no listener).
     */
    public void click(String id) throws Exception {
        View view = view(id);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled() || !view.performClick() && !(view instanceof Checkable)) {
            throw new AssertionError(id + " does not take a click");
        }
        settle();
    }

    /** A long press on the view, or on the nearest long-clickable view around it. */
    public void longClick(String id) throws Exception {
        View view = view(id);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled() || !view.performLongClick()) {
            throw new AssertionError(id + " does not take a long click");
        }
        settle();
    }

    /**
     * Drag and drop: a finger goes down on the middle of one view, moves to the point (x, y) of
     * another (in that view's pixels) and lifts there.
     */
    public void drag(View from, View to, float x, float y) throws Exception {
        int[] start = new int[2];
        int[] end = new int[2];
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        long now = SystemClock.uptimeMillis();
        float[][] path = {{start[0] + from.getWidth() / 2f, start[1] + from.getHeight() / 2f}, {end[0] + x, end[1] + y}, {end[0] + x, end[1] + y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], path[i][0], path[i][1], 0);
            front().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /** A tap at this fraction of the window's width and height, on the screen itself where no view takes it. */
    public void tap(float x, float y) throws Exception {
        View window = front().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            front().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * window.getWidth(), y * window.getHeight(), 0));
        }
        settle();
    }

    public void type(String id, String text) throws Exception {
        TextView field = (TextView) view(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** The keyboard's action key (search, done, ...) on this text field. */
    public void enter(String id) throws Exception {
        TextView field = (TextView) view(id);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /** A contact with these e-mail addresses in the phone's address book, which the contact picker lists. */
    public void addContact(String... emails) {
        if (addressBook == null) {
            addressBook = Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
            ResolveInfo picker = new ResolveInfo();
            picker.activityInfo = new ActivityInfo();
            picker.activityInfo.packageName = "com.android.contacts";
            picker.activityInfo.name = "ContactPicker";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), picker);
        }
        addressBook.contacts.add(emails);
    }

    /** In the contact picker the app opened, the user picks the contact at this position: it goes back to the app. */
    public void pickContact(int position) throws Exception {
        Intent picked = new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, position));
        shadowOf(front()).receiveResult(otherApps.get(otherApps.size() - 1), Activity.RESULT_OK, picked);
        settle();
    }

    /** The address book's e-mail addresses by contact id, the contact's position. */
    public static final class AddressBook extends ContentProvider {
        final List<String[]> contacts = new ArrayList<String[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {Email.CONTACT_ID, Email.DATA});
            for (int id = 0; id < contacts.size(); id++) {
                for (String email : contacts.get(id)) {
                    if (uri.equals(Email.CONTENT_URI) && selectionArgs[0].equals(String.valueOf(id))) {
                        rows.addRow(new Object[] {id, email});
                    }
                }
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    /** A photo (640 x 480, plain blue) in the phone's gallery, which the app's image picker opens. */
    public void addPicture() throws Exception {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        picture = new File(app.getCacheDir(), "gallery.png");
        FileOutputStream out = new FileOutputStream(picture);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "ImagePicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    /** In the gallery the app opened, the user picks the photo: it goes back to the app. */
    public void pickPicture() throws Exception {
        shadowOf(front()).receiveResult(otherApps.get(otherApps.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Taps the item at this position of a list or grid. */
    public void pick(String id, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view(id);
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        settle();
    }

    public void back() throws Exception {
        Dialog dialog = dialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                front().dispatchKeyEvent(key);
            }
        }
        settle();
    }

    /** Lets this much of the app's clock pass (delayed posts, animations, timers), then settles. */
    public void waitFor(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /**
     * A push message as GCM delivers it: its broadcast reaches the manifest's receiver, and the
     * GCM service handles the starts that Robolectric recorded (the app's own, such as its
     * registration, first, then this one); args are p0, p1, ...
     */
    public void push(String key, String... args) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("k", key);
        for (int i = 0; i < args.length; i++) {
            message.putExtra("p" + i, args[i]);
        }
        app.sendBroadcast(message);
        settle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(GCMIntentService_.class, started).create().handleIntent().destroy();
        }
        settle();
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The text a notification shows in the status bar. */
    public String text(Notification shown) {
        View content = shown.contentView.apply(app, new FrameLayout(app));
        return ((TextView) content.findViewById(R.id.text)).getText().toString();
    }

    /**
     * The shown view with this id name in the dialog in front, else in the front activity;
     * "outer/id" is the first one inside the view outer (e.g. "finished_games_list/title").
     */
    public View view(String id) {
        int slash = id.lastIndexOf('/');
        View outer = slash < 0 ? null : view(id.substring(0, slash));
        String own = id.substring(slash + 1);
        String[] name = own.startsWith("android:") ? own.split(":") : new String[] {app.getPackageName(), own};
        int resId = app.getResources().getIdentifier(name[1], "id", name[0]);
        Dialog dialog = dialog();
        View found = outer != null ? shown(outer, resId) : dialog == null ? null : shown(dialog.getWindow().getDecorView(), resId);
        found = found != null || outer != null ? found : shown(front().getWindow().getDecorView(), resId);
        if (resId == 0 || found == null) {
            throw new AssertionError("no shown view " + id + " on " + screen());
        }
        return found;
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The front activity's class and each shown view's id, class and text; the dialog in front,
     * intents to other apps, the notifications in the status bar and new toasts.
     */
    public String screen() {
        StringBuilder out = new StringBuilder(front() == null ? "no activity" : front().getClass().getName()).append('\n');
        if (front() != null) {
            describe(front().getWindow().getDecorView(), out);
        }
        if (dialog() != null) {
            out.append("dialog ").append(dialog().getClass().getSimpleName()).append('\n');
            describe(dialog().getWindow().getDecorView(), out);
        }
        for (; otherAppsSeen < otherApps.size(); otherAppsSeen++) {
            out.append("other app ").append(otherApps.get(otherAppsSeen).toUri(0)).append('\n');
        }
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            out.append("notification \"").append(text(shown)).append("\"\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        String id = "-";
        try {
            id = view.getId() == View.NO_ID ? id
                    : app.getResources().getResourceName(view.getId()).replace(app.getPackageName() + ":id/", "").replace(":id/", ":");
        } catch (RuntimeException generated) {
            // an id the code made, not a resource
        }
        if ((!id.contains(":") && !id.equals("-")) || (text != null && text.length() > 0)) {
            out.append("  ").append(id).append("  ").append(view.getClass().getSimpleName());
            if (text != null) {
                out.append("  \"").append(text).append('"');
            }
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? "  [x]" : "  [ ]");
            }
            out.append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The ads the app has asked for so far, in order: the MoPub stand-ins log each request. */
    public List<String> adsAskedFor() {
        List<String> asked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoPub")) {
            asked.add(item.msg);
        }
        return asked;
    }

    /** Saves a PNG of the front activity's window, and the dialog in front over it. */
    public void shot(File png) throws Exception {
        View decor = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private Dialog dialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            shown = dialog.isShowing() && owner == front() ? dialog : shown;
        }
        return shown;
    }

    /** Runs what the app has queued, follows the activities it starts and finishes, until it waits for the user. */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app does not come to rest");
            }
            shadowOf(Looper.getMainLooper()).idle();
            background.awaitIdle();
            forEachSingleton(false);
            shadowOf(Looper.getMainLooper()).idle();
        } while (follow() || background.busy > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Creates the activities the app started and finishes those that finished; true if any did. */
    private boolean follow() throws Exception {
        boolean moved = false;
        IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
            moved = true;
            if (started.intent.getComponent() == null
                    || !started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                otherApps.add(started.intent);
            } else {
                open(started.intent, stack.get(stack.size() - 1), started.requestCode);
            }
        }
        // One at a time: the screen below may start another from the result it gets, before it finishes too.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                // one at a time: the screen below may start another as the result reaches it
                finish(stack.get(i));
                return true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Screen caller, int requestCode) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int flags = intent.getFlags();
        for (int i = stack.size() - 1; i >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
            if (stack.get(i).controller.get().getClass() == type) {
                while (stack.size() > i + 1) {
                    finish(stack.get(stack.size() - 1));
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
                finish(stack.get(i));
            }
        }
        caller = stack.contains(caller) ? caller : null;
        if (caller != null && caller.controller.get().getClass() == type && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            caller.controller.newIntent(intent);
            return;
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        if (caller != null && !caller.paused) {
            // As Android does, the caller pauses before the new screen resumes, even when it is finishing.
            caller.controller.pause();
            caller.paused = true;
        }
        screen.controller = Robolectric.buildActivity(type, intent).setup();
        if (caller != null && stack.contains(caller) && !caller.controller.get().isFinishing()) {
            caller.controller.stop();
            caller.stopped = true;
        }
        stack.add(screen);
    }

    /** Android's part when an activity finishes: its result goes to its caller, the one below comes to the front. */
    private void finish(Screen screen) {
        boolean wasFront = front() == screen.controller.get();
        stack.remove(screen);
        if (!screen.paused) {
            screen.controller.pause();
        }
        if (screen.caller != null && screen.requestCode >= 0) {
            screen.caller.results.add(new Object[] {screen.requestCode, shadowOf(screen.controller.get()).getResultCode(),
                shadowOf(screen.controller.get()).getResultIntent()});
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (wasFront && below != null && !below.controller.get().isFinishing()) {
            below.controller.restart();
            for (Object[] result : below.results) {
                shadowOf(below.controller.get()).callOnActivityResult((Integer) result[0], (Integer) result[1], (Intent) result[2]);
            }
            below.results.clear();
            below.controller.resume();
            below.stopped = false;
            below.paused = false;
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /**
     * Resetting (a fresh install): forgets each singleton, stopping its worker threads. Otherwise
     * (settling): waits until each singleton's worker threads have run what is due.
     */
    private static void forEachSingleton(boolean reset) throws Exception {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection && reset) {
                    ((Collection<?>) value).clear();
                } else if (value != null && !Modifier.isFinal(field.getModifiers())) {
                    for (Field worker : fields(value.getClass())) {
                        if (Modifier.isStatic(worker.getModifiers()) || !worker.trySetAccessible()) {
                            continue;
                        }
                        Object thread = worker.get(value);
                        if (thread instanceof ExecutorService) {
                            if (reset) {
                                ((ExecutorService) thread).shutdownNow();
                            } else if (!((ExecutorService) thread).isShutdown()) {
                                ((ExecutorService) thread).submit(new Runnable() {
                                    public void run() {
                                    }
                                }).get();
                            }
                        } else if (thread instanceof HandlerThread && ((HandlerThread) thread).getLooper() != null) {
                            if (reset) {
                                ((HandlerThread) thread).quit();
                            } else {
                                shadowOf(((HandlerThread) thread).getLooper()).idle();
                            }
                        } else if (thread instanceof Thread && !(thread instanceof HandlerThread)) {
                            ((Thread) thread).join(10000);
                        }
                    }
                    if (reset) {
                        field.set(null, null);
                    }
                }
            }
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (; type != Object.class; type = type.getSuperclass()) {
            fields.addAll(Arrays.asList(type.getDeclaredFields()));
        }
        return fields;
    }

    /**
     * AndroidAnnotations' background executor, counting the tasks it has been handed and not yet
     * run (a serial task's successor is handed on before the task ends).
     */
    private static final class Background implements Executor {
        final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "background");
                thread.setDaemon(true);
                return thread;
            }
        });
        volatile int busy;

        public void execute(final Runnable task) {
            synchronized (this) {
                busy++;
            }
            pool.execute(new Runnable() {
                public void run() {
                    try {
                        task.run();
                    } finally {
                        synchronized (Background.this) {
                            busy--;
                            Background.this.notifyAll();
                        }
                    }
                }
            });
        }

        synchronized void awaitIdle() throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (busy > 0 && System.currentTimeMillis() < end) {
                wait(end - System.currentTimeMillis());
            }
        }
    }
}
