package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.activity.MainActivityInterface;
import com.telbero.android.app12533.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.CrashReportManager;
import com.telbero.android.lib.controller.ErrorReportManager;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialogListener;

/**
 * Shared base of the smartphone and tablet activities: sets up error reporting and the library,
 * and opens push notifications passed in the launch intent.
 */
public class SGActivityMain extends SGActivityAbstract implements MainActivityInterface, ServerConfigDialogListener {

	/**
	 * Static, so it outlives recreated activities in the same process and stops an intent that is
	 * checked again from reopening its notification. Only the latest id is kept, so an older id
	 * can open again after a newer one.
	 */
	private static String openedNotificationId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// set up exception handler
		if (!isDebugMode()) {
			// set up java exception manager
			exceptionHandler = CrashReportManager.getInstance(this);
			((CrashReportManager) exceptionHandler).setReportUrl("https://api.vendor.example/applog/crash");
			
			// init the uncaught exception handler
			Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
		} // set up error manager
		// Error reporting is set up in every mode; the crash handler above only outside debug
		// mode.
		errorReportManager = ErrorReportManager.getInstance(this);
		errorReportManager.setReportUrl("https://api.vendor.example/applog/error");
		errorReportManager.setLogLevel(Log.ERROR);

		// check if current device is tablet
		boolean isTablet = ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) &&
				SGActivityAbstract.isSdkVersionAtLeast(Build.VERSION_CODES.HONEYCOMB) && getResources().getBoolean(R.bool.isTabletApp);

		// init debug mode
		boolean isDebug = getResources().getBoolean(R.bool.debug);

		// init app identifier and api server url
		String appIdentifier = getResources().getString(R.string.appIdentifier);
		String apiServerUrl = getResources().getString(R.string.apiUrl);

		// init library controller logic
		initLibrary("testTesttest", SGClientContentProvider.getAuthority(), "1.1.5", isDebug, isTablet, appIdentifier, apiServerUrl);

		// Runs after initLibrary, so the base onCreate already has the library set up.
		super.onCreate(savedInstanceState);
	}
	

	/**
	 * Checks if this app was started after opening a push notification and opens the push notification in
	 * this case.
	 * 
	 * @return true if started after opening a push notification, false if not
	 */
	protected final boolean checkPushMessage() {
		// True only when a not-yet-opened id is found.
		boolean launchedFromPushNotification = false;

		// get (passed) intent
		Bundle bundle = getIntent().getExtras();

		// check if there is a notification to show in the push message
		if (bundle != null) {
			String notificationId = bundle.getString("telbero");

			if (notificationId != null) {
				// check notification was already opened
				if (openedNotificationId != null && notificationId.equals(openedNotificationId)) {
					// already opened, nothing to do
				}
				else {
					if (isDebugMode()) {
						Toast.makeText(this, "checkPushMessage => open push notification with notificationId: "
								+ notificationId, Toast.LENGTH_LONG).show();
					}
					launchedFromPushNotification = true;
					// Recorded before opening, so a later check of the same intent finds it and
					// does nothing.
					openedNotificationId = notificationId;
					appController.openPushNotification(notificationId);
				}
			}
			else {
				Log.w(this.tag, "checkPushMessage => no notification found with id: " + notificationId);
			}
		}

		return launchedFromPushNotification;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Read app version and pass it to the app controller
	 */
	protected final void setAppVersion() {
		// Stays null if the package lookup fails, and null is then passed on.
		String appVersion = null;
		try {
			appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The controller may still be unset here, so it is fetched first.
		if (appController == null) {
			appController = com.telbero.android.lib.controller.AppController.getInstance(this);
		}

		if (appController != null) {
			appController.setAppVersion(appVersion);
		}
	}

	@Override
	public final void onServerConfigApplied() {
		// When the server config dialog was shown, onCreate returned before setAppVersion, so the
		// version is set here instead.
		setAppVersion();
	}

	@Override
	public final void onServerConfigCancelled() {
		// Cancelling the dialog leaves the screen the same way as the back key.
		this.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent() must return the new intent before checkPushMessage reads its extras;
		// otherwise the id from the starting intent would be checked again.
		this.setIntent(intent);
		checkPushMessage();
	}
}
