package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app12533.R;
import com.telbero.android.lib.push.PushHandler;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

/*
 * Handles the GCM messages delivered by the GcmBroadcastReceiver. At the end of onHandleIntent()
 * completeWakefulIntent(intent) is called to release the wake lock held by the broadcast receiver.
 */
public class GcmIntentService extends IntentService implements PushHandler {

	/**
	 * Only set once a regular message arrives; the other message types never touch it.
	 */
	private NotificationManager notificationManager;

	private String tag = this.getClass().getSimpleName();
	
	/**
	 * Recomputed for every message with the same rule as SGStartupPage and SGActivityMain, so a
	 * tapped notification opens the same activity that a normal launch would.
	 */
	private boolean isTablet;

	/**
	 * The name labels the worker thread; IntentService handles the queued intents one at a time on
	 * that thread.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	/*
	 * Distinguishes between the GCM message types:
	 * 
	 * - Send Errors (send_error): logged as error.
	 * 
	 * - Deleted Messages (deleted_messages): ignored.
	 * 
	 * - Standard GCM messages (gcm): a notification is posted if the message carries a notification id.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// An empty bundle skips all handling, but the wake lock is still released at the end.
		Bundle bundle = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		// The getMessageType() intent parameter must be the intent you received in the onHandleIntent() method:
		String messageType = gcm.getMessageType(intent);

		if (!bundle.isEmpty()) { // has effect of unparcelling Bundle

			// message errors
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(tag, "PushMessageType : Error");
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// nothing to do for deleted messages
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

				// check if current device is tablet
				isTablet = ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) &&
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB &&
						getResources().getBoolean(R.bool.isTabletApp);

				// Posts notifications in the notification bar and starts the according activity, when the notification
				// is clicked
				this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				// Lets get the notification payload out of the extras of the notification
				String notificationId = bundle.getString("telbero");

				// Messages without the id are logged and dropped, so no notification is shown for
				// them.
				if (notificationId != null) {

					String notificationTitle = bundle.getString("title");
					String notificationText = bundle.getString("text");

					// message id
					Bundle notification = new Bundle();
					notification.putString("telbero", notificationId);

					// The click target follows the tablet check above.
					Intent callOnClickIntent = isTablet ? new Intent(this, SGActivityTablet.class) : new Intent(this, SGActivitySmartphone.class);
					callOnClickIntent.putExtras(notification);
					// If the target activity is already on top it receives onNewIntent, which
					// re-runs checkPushMessage, instead of a second copy being created; activities
					// above it are cleared.
					callOnClickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// The id's hash is the request code, so each id gets its own PendingIntent;
					// UPDATE_CURRENT refreshes the extras of an existing one and ONE_SHOT lets it
					// fire only once.
					PendingIntent onClickPendingIntent = PendingIntent.getActivity(this, notificationId.hashCode(),
							callOnClickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

					// Auto-cancel removes the notification on tap; DEFAULT_ALL uses the system
					// sound, vibration and lights.
					NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
							.setSmallIcon(R.drawable.telbero_icon).setContentTitle(notificationTitle)
							.setContentText(notificationText).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);
					builder.setContentIntent(onClickPendingIntent);
					// Tag plus hash identify the notification, so a repeat push with the same id
					// replaces the shown one instead of adding another.
					this.notificationManager.notify(notificationId, notificationId.hashCode(), builder.build());
				}
				else {
					Log.w(tag, "can not perform sendNotificationTest() => notificationId is null.");
				}
			}
		}

		// Release the wake lock provided by the broadcast receiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
