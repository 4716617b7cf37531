/*
 * Checks the push path from the GCM broadcast through GcmBroadcastReceiver to GcmIntentService and
 * the notifications the service posts. receive() drives that whole path synchronously, and the
 * tests then read the shadow notification manager and the log. They cover the tap target for each
 * screen size, replacement by id, a message without an id and a send error.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * Read after each receive() to count and fetch the posted notifications.
	 */
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Sends the GCM broadcast, as GCM does, and lets the service handle what the receiver hands it. */
	private void receive(Intent message) {
		application.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		// Delivers the broadcast, so the receiver has started the service before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly with the intent the receiver started, so handling
		// finishes before receive() returns.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// A wake lock still held here would mean the service never released the one
		// startWakefulService took.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private Notification notification(String notificationId) {
		// The service must post with the id as tag and its hashCode as number; a notification
		// posted any other way is not found here.
		return notifications.getNotification(notificationId, notificationId.hashCode());
	}

	private static Intent message(String notificationId) {
		return new Intent().putExtra("telbero", notificationId).putExtra("title", "Title " + notificationId).putExtra("text", "Text");
	}

	@Test
	public void messagePostsNotificationThatOpensMainScreen() {
		receive(message("n1"));
		Notification notification = notification("n1");
		assertEquals("Title n1", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SGActivitySmartphone.class.getName(), tap.getComponent().getClassName());
		assertEquals("n1", tap.getStringExtra("telbero"));
	}

	@Test
	@Config(qualifiers = "large")
	public void tapOpensTabletScreenOnLargeScreen() {
		receive(message("n1"));
		Intent tap = shadowOf(notification("n1").contentIntent).getSavedIntent();
		assertEquals(SGActivityTablet.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void sameIdReplacesNotificationOtherIdAddsOne() {
		receive(message("n1"));
		// The same id gives the same tag and number, so this post replaces the first one: the
		// count stays 1 and the title becomes Again.
		receive(message("n1").putExtra("title", "Again"));
		assertEquals(1, notifications.size());
		assertEquals("Again", notification("n1").extras.getString(Notification.EXTRA_TITLE));
		receive(message("n2"));
		assertEquals(2, notifications.size());
	}

	@Test
	public void messageWithoutIdPostsNothing() {
		receive(new Intent().putExtra("title", "Title"));
		assertEquals(0, notifications.size());
		assertTrue(ShadowLog.getLogsForTag("GcmIntentService").get(0).msg.contains("notificationId is null"));
	}

	@Test
	public void sendErrorIsLoggedAndPostsNothing() {
		// send_error equals GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR, which getMessageType
		// returns from this extra.
		receive(message("n1").putExtra("message_type", "send_error"));
		assertEquals(0, notifications.size());
		assertEquals("PushMessageType : Error", ShadowLog.getLogsForTag("GcmIntentService").get(0).msg);
	}
}
