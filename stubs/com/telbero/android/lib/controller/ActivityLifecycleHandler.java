// Stand-in for the maker's app library: tells the AppController when its main screen is resumed
// or paused, and unregisters itself when that screen is destroyed.
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.lib.controller.Interface.MainLayoutActivity;

/**
 * Passes only the given screen's resume, and null on its pause, to the AppController, and
 * unregisters itself when that screen is destroyed.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	private final MainLayoutActivity mainActivity;

	public ActivityLifecycleHandler(MainLayoutActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (activity == mainActivity) {
			AppController.getInstance(activity).setResumedActivity(mainActivity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (activity == mainActivity) {
			AppController.getInstance(activity).setResumedActivity(null);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity == mainActivity) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
