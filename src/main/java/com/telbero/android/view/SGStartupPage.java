package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app12533.R;

/**
 * A simple activity is responsible to start the well matching main activity depends on corresponding device type.
 * 
 */
public class SGStartupPage extends Activity {

	/**
	 * The tablet rule must match the one in SGActivityMain and GcmIntentService, or launches and
	 * notification taps could open different activities.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// is tablet?
		if (((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getResources().getBoolean(R.bool.isTabletApp)) {

			// start tablet activity
			launchActivity(new Intent(getBaseContext(), SGActivityTablet.class), null);
		}
		else {
			// start smartphone activity
			launchActivity(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
		}
	}
	
	/**
	 * Launch the activity of the given intent and finish this one.
	 * @param intent activity that should be started
	 * @param savedInstanceState bundle
	 */
	private void launchActivity(final Intent intent, final Bundle savedInstanceState) {
		// With a null intent nothing starts and this page stays open.
		if (intent != null) {
			// start activity
			this.startActivityForResult(intent, 0);
			
			// destroy this activity
			this.finish();
		}
	}
}
