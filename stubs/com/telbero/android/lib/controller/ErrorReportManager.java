// Stand-in for the maker's app library: its error reporter, which only holds its settings here.
package com.telbero.android.lib.controller;

import android.content.Context;

public class ErrorReportManager {

	private static ErrorReportManager instance;

	private String reportUrl;
	private int logLevel;

	public static synchronized ErrorReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ErrorReportManager();
		}
		return instance;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
