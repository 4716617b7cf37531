// Stand-in for Google Play services' GoogleCloudMessaging (not served by a registry): only the
// members the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/**
	 * @return the intent's message_type extra, a regular message when it has none
	 */
	public String getMessageType(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
	}
}
