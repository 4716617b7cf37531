/*
 * Runs the app once under Robolectric so it can be looked at by hand: it opens the startup page,
 * adds an optional push id to the intent that page starts, builds that screen and prints its view
 * tree with ids, classes, visibility and overlay text.
 */
package com.telbero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.view.SGStartupPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app, Robolectric as its host: mvn -q test -Dtest=LaunchApp [-Dpush=ID] [-Dqualifiers=large] */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// Qualifiers must be set before any activity is built, since with large the startup page
		// picks the tablet screen.
		if (System.getProperty("qualifiers") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		Activity startupPage = Robolectric.setupActivity(SGStartupPage.class);
		Intent intent = shadowOf(startupPage).getNextStartedActivity();
		if (System.getProperty("push") != null) {
			intent.putExtra("telbero", System.getProperty("push"));
		}
		// The screen class is read from the startup page's intent rather than fixed, so it is
		// whichever of smartphone or tablet that page chose.
		Class<Activity> main = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("showing: " + main.getSimpleName());
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// Views without an id, and the content root itself, print no line, but their children are
		// still walked below.
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName() + " "
					+ (view.getVisibility() == View.VISIBLE ? "visible" : "gone")
					+ (view instanceof SGPushOverlayContainer ? " \"" + ((TextView) ((ViewGroup) view).getChildAt(0)).getText() + "\"" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
