// Stand-in for the maker's app library: the base of its main screens, reduced to the library
// setup, the bound views and the stored settings the app reads.
package com.telbero.android.lib.view;

import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.ErrorReportManager;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

/**
 * Base screen holding bound views and library fields; initLibrary keeps the debug flag in a static
 * shared by all screens, fetches the AppController and hands the server URL and identifier to it.
 */
public abstract class SGActivityAbstract extends FragmentActivity {

	/**
	 * Library-wide, as initLibrary set it.
	 */
	private static boolean debugMode;

	protected Thread.UncaughtExceptionHandler exceptionHandler;
	protected ErrorReportManager errorReportManager;
	protected AppController appController;
	protected String tag = getClass().getSimpleName();

	protected FrameLayout mainContentLayout;
	protected FrameLayout navigationBarLayout;
	protected FrameLayout menuBarLayout;
	protected ViewGroup navigationBarAndContentContainer;
	protected SGSplashScreenContainer splashScreenContainer;
	protected SGPushOverlayContainer pushOverlayContainer;

	protected void initLibrary(String appName, String authority, String libVersion, boolean isDebug, boolean isTablet,
			String appIdentifier, String apiServerUrl) {
		debugMode = isDebug;
		appController = AppController.getInstance(this);
		ServerConfigDialog.setApiServerUrl(this, apiServerUrl);
		ServerConfigDialog.setAppIdentifier(appIdentifier);
	}

	protected boolean isDebugMode() {
		return debugMode;
	}

	public static boolean isSdkVersionAtLeast(int sdkVersion) {
		return Build.VERSION.SDK_INT >= sdkVersion;
	}

	protected int getIntValue(String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
	}

	protected String getStringValue(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
	}

	public SGPushOverlayContainer getPushOverlayContainer() {
		return pushOverlayContainer;
	}
}
