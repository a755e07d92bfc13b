/*
 * Handles Google Cloud Messaging callbacks: registration IDs go to the game server and to Appboy.
 * Each incoming push becomes a localized notification text and, depending on its type, triggers a
 * poll of user notifications. A message carries a type key in "k" and parameters in "p0" and "p1".
 * buildMessageText maps known keys to string resources, and showNotification posts the result with
 * sound, vibration and lights taken from user preferences. Fields are filled by the
 * GCMIntentService_ subclass before the base onCreate runs.
 */
package com.fenlevex.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.appboy.Appboy;
import com.google.android.gcm.GCMBaseIntentService;
import com.fenlevex.android.domain.model.user.UserNotifications;
import com.fenlevex.android.server.ServerConnection;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EService
public class GCMIntentService extends GCMBaseIntentService {
	
	/**
	 * Injected fields are null until the subclass onCreate has assigned them.
	 */
	@App
	Fenlevex app;
	
	@SystemService
	NotificationManager notificationManager;
	
	@Bean
	ServerConnection serverConnection;
	
	@Bean
	UserNotifications userNotifications;
	
	@Pref
	UserPref_ userPref;
	
	@Override
	protected String[] getSenderIds(Context context) {
		// A single sender ID, read from resources through the application object.
		return new String[] { app.getGcmSenderId() };
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("Quiz", "GCMIntentService: onError: " + errorId);

		if (errorId.equals("ACCOUNT_MISSING")) {
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("Quiz", "GCMIntentService: onMessage: " + intent.getExtras().toString());
		String key = intent.getStringExtra("k");
		// p0 fills the first placeholder of every message text, while p1 is used only as chat
		// text.
		String gameId = intent.getStringExtra("p0");
		String message = intent.getStringExtra("p1");

		// Turning this preference off suppresses only the notification; the poll below still runs.
		if (userPref.notificationsEnabled().get()) {
			String notificationText = buildMessageText(key, gameId, message);
			Log.e("Quiz", "GCMIntentService: message is: " + notificationText);
			if (notificationText != null) {
				// Using the hash of p0 as the ID means a later push with the same p0 replaces the
				// earlier notification instead of adding a new one.
				showNotification(notificationText, gameId.hashCode());
			}
		}

		// Polls for every push except a chat message with empty text: key "APNS_chat_message" with
		// a blank p1 skips the poll, while any other key, or a chat push with text, polls.
		if (!"APNS_chat_message".equals(key) || !TextUtils.isEmpty(message)) {
			userNotifications.pollNow();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("Quiz", "GCMIntentService: onRegistered: " + registrationId);
		// The server registration is sent before the Appboy registration, and both get the same
		// ID.
		serverConnection.registerDeviceToken(registrationId, null);
		
		Appboy.getInstance(this).registerAppboyPushMessages(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("Quiz", "GCMIntentService: onUnregistered: " + registrationId);
		
		// Only Appboy is unregistered here; nothing is sent to the game server in this method.
		Appboy.getInstance(this).unregisterAppboyPushMessages();
	}

	/**
	 * Maps each known key to its string resource with p0 as the first argument, and the chat key
	 * also passes p1 as the second; unknown keys return null, which onMessage treats as no
	 * notification.
	 */
	private String buildMessageText(String key, String gameId, String message) {
		/* A chat message without text leaves the raw parameter as the text. */
		String notificationText = gameId;
		Context context = getApplicationContext();
		if ("APNS_invitation_received".equals(key)) {
			notificationText = context.getString(R.string.invitation_from_apns, gameId);
		} else if ("APNS_your_turn".equals(key)) {
			notificationText = context.getString(R.string.your_turn_apns, gameId);
		} else if ("APNS_game_won".equals(key)) {
			notificationText = context.getString(R.string.win_game_apns, gameId);
		} else if ("APNS_game_lost".equals(key)) {
			notificationText = context.getString(R.string.lose_game_apns, gameId);
		} else if ("APNS_game_draw".equals(key)) {
			notificationText = context.getString(R.string.draw_game_apns, gameId);
		} else if ("APNS_game_resigned".equals(key)) {
			notificationText = context.getString(R.string.opponent_resigned_apns, gameId);
		} else if ("APNS_zeroth_reminder".equals(key)) {
			notificationText = context.getString(R.string.zeroth_reminder_apns, gameId);
		} else if ("APNS_first_reminder".equals(key)) {
			notificationText = context.getString(R.string.first_reminder_apns, gameId);
		} else if ("APNS_second_reminder".equals(key)) {
			notificationText = context.getString(R.string.second_reminder_apns, gameId);
		} else if ("APNS_third_reminder".equals(key)) {
			notificationText = context.getString(R.string.third_reminder_apns, gameId);
		} else if ("APNS_general_reminder".equals(key)) {
			notificationText = context.getString(R.string.general_reminder_apns, gameId);
		} else if ("APNS_game_timeout".equals(key)) {
			notificationText = context.getString(R.string.timeout_apns, gameId);
		} else if ("APNS_chat_message".equals(key)) {
			if (!TextUtils.isEmpty(message)) {
				notificationText = context.getString(R.string.chat_message_apns, gameId, message);
			}
		} else {
			/* This is a message we don't understand. */
			notificationText = null;
		}
		return notificationText;
	}

	private void showNotification(String text, int notificationId) {
		// Build notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

		builder.setSmallIcon(R.drawable.ic_stat_notification_icon);

		// On API 11 and above the text goes into the custom gcm_notification layout; older
		// versions use the standard title and text fields with a fixed title.
		if (Build.VERSION.SDK_INT >= 11) {
			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.gcm_notification);
			remoteViews.setTextViewText(R.id.text, text);
			builder.setContent(remoteViews);
		} else {
			builder.setContentTitle(getApplicationContext().getString(R.string.notification_title));
			builder.setContentText(text);
		}

		builder.setDefaults(computeNotificationFlags());
		// Auto-cancel removes the notification once it is tapped.
		builder.setAutoCancel(true);

		Intent intent = new Intent(getApplicationContext(), app.getMainActivityClass());
		// Every notification uses request code 0 and an equal Intent, so with flags 0 the system
		// hands back one shared PendingIntent that opens the main activity.
		builder.setContentIntent(PendingIntent.getActivity(
				getApplicationContext(),
				0,
				intent,
				0));

		// Send notification

		notificationManager.notify(notificationId, builder.build());
	}
	
	/**
	 * Sound, vibration and lights are each on unless the user has set that preference to false;
	 * with only sound turned off, for example, the result is DEFAULT_VIBRATE | DEFAULT_LIGHTS.
	 */
	private int computeNotificationFlags() {
		int flags = 0;
		if (userPref.notificationSound().getOr(true)) {
			flags |= Notification.DEFAULT_SOUND;
		}
		if (userPref.notificationVibrate().getOr(true)) {
			flags |= Notification.DEFAULT_VIBRATE;
		}
		if (userPref.notificationLight().getOr(true)) {
			flags |= Notification.DEFAULT_LIGHTS;
		}
		return flags;
	}
}
