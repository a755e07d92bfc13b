package com.fenlevex.android.domain.model.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.game.UpgradeRemoveAdsPromptActivity_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.billing.iab.PaidBilling;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.DatabaseRepository_;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ApacheHttpClient_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.server.request.ResponseListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Account;
import standin.GameServer;

/**
 * Buying "no ads" on the remove-ads prompt, with the billing stand-in and the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FenlevexStoreTest {

    private GameServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        for (Class<?> bean : new Class<?>[] {FenlevexStore_.class, UserDatabase_.class, ServerConnection_.class,
                ApacheHttpClient_.class, ServerConfigDownloadService_.class, ImageDownloadService_.class,
                FenlevexAnalytics_.class, DatabaseRepository_.class, UserNotifications_.class}) {
            for (Field field : bean.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == bean) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = new GameServer();
        new UserPref_(RuntimeEnvironment.getApplication()).setHostOverride(server.start());
        account = server.addUser("ann", "ann@example.com", "secret");
        final boolean[] loggedIn = new boolean[1];
        ServerConnection_.getInstance(RuntimeEnvironment.getApplication()).loginWithEmail("ann@example.com", "secret",
                new ResponseListener<LoginUserResponse>() {
                    @Override
                    public void onSuccess(LoginUserResponse response) {
                        loggedIn[0] = true;
                    }

                    @Override
                    public void onFailed(ServerConnection.FenlevexErrorCode error, String statusLine, String errorMessage, Map<String, Object> errorData) {
                    }
                });
        settle();
        assertTrue(loggedIn[0]);
    }

    @After
    public void tearDown() {
        PaidBilling.setPaidSignature(null);
        server.stop();
    }

    @Test
    public void onlyAPaidPurchaseThatTheServerVerifiedRemovesTheAds() throws Exception {
        Activity prompt = Robolectric.buildActivity(UpgradeRemoveAdsPromptActivity_.class).setup().get();

        prompt.findViewById(R.id.goToUpgradeButton).performClick();
        settle();
        assertFalse(prompt.isFinishing());
        assertTrue(account.features.isEmpty());
        assertFalse(UserDatabase_.getInstance(prompt).getUser().ownsFeatureOne());

        PaidBilling.setPaidSignature("signed by the test");
        prompt.findViewById(R.id.goToUpgradeButton).performClick();
        settle();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        assertTrue(account.features.contains(1));
        assertTrue(UserDatabase_.getInstance(prompt).getUser().ownsFeatureOne());
    }

    /**
     * Runs the main looper's work, waits until the server requests it started have answered (they
     * run in order on one background queue), then runs their callbacks.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch queueDone = new CountDownLatch(1);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "singleThreadExecutor") {
            @Override
            public void execute() {
                queueDone.countDown();
            }
        });
        assertTrue(queueDone.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
