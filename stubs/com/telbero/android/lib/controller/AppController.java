// Stand-in for the maker's app library: its controller, reduced to the app version, the server
// settings and opening push notifications in the push overlay of the resumed main screen.
package com.telbero.android.lib.controller;

import android.content.Context;

import com.telbero.android.lib.controller.Interface.MainLayoutActivity;

public class AppController {

	private static AppController instance;

	private String appVersion;
	private String apiServerUrl;
	private String appIdentifier;

	/**
	 * The main screen that is resumed, told by its ActivityLifecycleHandler; null while none is.
	 */
	private MainLayoutActivity resumedActivity;

	/**
	 * A notification id waiting for a main screen to be resumed.
	 */
	private String pendingNotificationId;

	/**
	 * The context is not needed here, so null is taken too.
	 */
	public static synchronized AppController getInstance(Context context) {
		if (instance == null) {
			instance = new AppController();
		}
		return instance;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getApiServerUrl() {
		return apiServerUrl;
	}

	public void setApiServerUrl(String apiServerUrl) {
		this.apiServerUrl = apiServerUrl;
	}

	public String getAppIdentifier() {
		return appIdentifier;
	}

	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	/**
	 * Shows the notification in the resumed main screen, or keeps it until one is resumed.
	 */
	public void openPushNotification(String notificationId) {
		pendingNotificationId = notificationId;
		showPendingNotification();
	}

	void setResumedActivity(MainLayoutActivity activity) {
		resumedActivity = activity;
		showPendingNotification();
	}

	private void showPendingNotification() {
		if (resumedActivity != null && pendingNotificationId != null) {
			resumedActivity.getPushOverlayContainer().show(pendingNotificationId);
			pendingNotificationId = null;
		}
	}
}
