/*
 * Tests the startup page's choice of screen and the main screens built on SGActivityMain: their
 * setup of views, crash reporting and server settings, the push overlay, and the server config
 * dialog. start() builds a screen through resume and keeps its controller so tearDown can end it.
 * AppController is a process-wide singleton, so tests that check values the screen sets clear
 * those values first.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbero.android.app12533.R;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.CrashReportManager;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private ActivityController<? extends SGActivityMain> controller;

	/**
	 * setup() runs create, start and resume; idling the main looper then runs posted work, so the
	 * overlay already shows a notification id passed in.
	 */
	private SGActivityMain start(Class<? extends SGActivityMain> screen, String notificationId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (notificationId != null) {
			intent.putExtra("telbero", notificationId);
		}
		controller = Robolectric.buildActivity(screen, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The AppController outlives the test: it must keep no resumed screen. */
	@After
	public void tearDown() {
		if (controller != null) {
			// Pausing is the step that clears this screen from AppController's resumed slot;
			// destroy then ends its lifecycle.
			controller.pause().stop().destroy();
		}
	}

	private static String overlayText(SGActivityMain screen) {
		// Child 0 of the overlay is the TextView holding the shown id.
		return ((TextView) screen.getPushOverlayContainer().getChildAt(0)).getText().toString();
	}

	@Test
	public void startupPageOpensSmartphoneScreen() {
		SGStartupPage page = Robolectric.setupActivity(SGStartupPage.class);
		assertEquals(SGActivitySmartphone.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	@Config(qualifiers = "large")
	public void startupPageOpensTabletScreenOnLargeScreen() {
		SGStartupPage page = Robolectric.setupActivity(SGStartupPage.class);
		assertEquals(SGActivityTablet.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertSetUp(SGActivityMain screen, int... ids) {
		for (int id : ids) {
			assertNotNull(screen.findViewById(id));
		}
		assertEquals(View.GONE, screen.getPushOverlayContainer().getVisibility());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportManager);
		assertEquals("1.0", AppController.getInstance(screen).getAppVersion());
		assertEquals("https://api.vendor.example/", AppController.getInstance(screen).getApiServerUrl());
	}

	@Test
	public void smartphoneScreenSetsUpAndReportsCrashes() {
		// AppController keeps values from earlier tests, so the version is cleared first and the
		// 1.0 check then shows this start set it.
		AppController.getInstance(null).setAppVersion(null);
		assertSetUp(start(SGActivitySmartphone.class, null), R.id.flMainContentSmartphone, R.id.flNavigationBarSmartphone,
				R.id.flMenuBarSmartphone, R.id.navigationBarAndContentContainerSmartphone, R.id.sgSplashScreenContainerSmartphone);

		// Calls the installed handler directly instead of crashing the test thread; the logged
		// report must carry the crash URL, which is the API server URL plus applog/crash.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		String report = ShadowLog.getLogsForTag("CrashReportManager").get(0).msg;
		assertTrue(report.contains("https://api.vendor.example/applog/crash"));
		assertTrue(report.contains("IllegalStateException: boom"));
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletScreenSetsUp() {
		AppController.getInstance(null).setAppVersion(null);
		assertSetUp(start(SGActivityTablet.class, null), R.id.flMainContentTablet, R.id.flNavigationBarTablet, R.id.flMenuBarTablet,
				R.id.navigationBarAndContentContainerTablet, R.id.sgSplashScreenContainerTablet);
	}

	@Test
	public void pushIdOpensOnceInOverlay() {
		SGActivityMain screen = start(SGActivitySmartphone.class, "push-a");
		assertEquals(View.VISIBLE, screen.getPushOverlayContainer().getVisibility());
		assertEquals("push-a", overlayText(screen));

		screen.getPushOverlayContainer().performClick();
		assertEquals(View.GONE, screen.getPushOverlayContainer().getVisibility());

		// newIntent reaches the screen while it is resumed, so a new id replaces the shown one at
		// once.
		controller.newIntent(new Intent().putExtra("telbero", "push-b"));
		assertEquals("push-b", overlayText(screen));

		screen.getPushOverlayContainer().performClick();
		// Sending push-b again after it was dismissed must leave the overlay hidden: each id is
		// shown only once.
		controller.newIntent(new Intent().putExtra("telbero", "push-b"));
		assertEquals(View.GONE, screen.getPushOverlayContainer().getVisibility());
	}

	private static AlertDialog showServerConfigDialog(SGActivityMain screen) {
		new ServerConfigDialog().show(screen.getSupportFragmentManager(), "SGServerConfigDialog");
		// show() commits the fragment asynchronously; idling runs the commit and builds the
		// dialog, so findFragmentByTag below can find it.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SGServerConfigDialog")).getDialog();
	}

	@Test
	public void serverConfigApplyStoresAndAppliesValues() {
		SGActivityMain screen = start(SGActivitySmartphone.class, null);
		// Cleared after start, so the final 1.0 check shows that applying the config makes the
		// screen set the version again.
		AppController.getInstance(screen).setAppVersion(null);
		AlertDialog dialog = showServerConfigDialog(screen);
		// android.R.id.custom holds the dialog's own layout, whose children are, in order, the URL
		// field, the identifier field and the checkbox.
		ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		// The URL field starts with the value the screen gave AppController.
		assertEquals("https://api.vendor.example/", ((TextView) fields.getChildAt(0)).getText().toString());
		((TextView) fields.getChildAt(0)).setText("http://localhost:8080/");
		((TextView) fields.getChildAt(1)).setText("local-app");
		// The checkbox starts checked, so one click unchecks it and show_server_config_dialog is
		// stored as 0.
		fields.getChildAt(2).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
		assertEquals("http://localhost:8080/", preferences.getString("sg_api_server_url", null));
		assertEquals("local-app", preferences.getString("sg_app_identifier", null));
		// The default of 1 makes a missing key fail this check too.
		assertEquals(0, preferences.getInt("show_server_config_dialog", 1));
		// Apply must write the values both to preferences and to AppController.
		assertEquals("http://localhost:8080/", AppController.getInstance(screen).getApiServerUrl());
		assertEquals("local-app", AppController.getInstance(screen).getAppIdentifier());
		assertEquals("1.0", AppController.getInstance(screen).getAppVersion());
	}

	@Test
	public void serverConfigCancelGoesBack() {
		SGActivityMain screen = start(SGActivitySmartphone.class, null);
		// Cancel calls dialog.cancel(), which reaches the dialog's onCancel and the screen's
		// onServerConfigCancelled; the screen must then finish.
		showServerConfigDialog(screen).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
