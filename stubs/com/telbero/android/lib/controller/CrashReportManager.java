// Stand-in for the maker's app library: its crash reporter logs the report in place of sending it
// to the maker's server, which can't be had, then hands the crash on.
package com.telbero.android.lib.controller;

import android.content.Context;
import android.util.Log;

public class CrashReportManager implements Thread.UncaughtExceptionHandler {

	private static CrashReportManager instance;

	/**
	 * The default handler before this manager was first made, so it is never chained to itself.
	 */
	private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

	private String reportUrl;

	public static synchronized CrashReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new CrashReportManager();
		}
		return instance;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("CrashReportManager", "crash report for " + reportUrl + "\n" + Log.getStackTraceString(throwable));
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
