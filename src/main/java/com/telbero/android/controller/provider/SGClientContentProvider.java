/*
 * Declares the app's content provider, which takes all its query and storage behaviour from
 * SGContentProvider and adds only its fixed authority string.
 */
package com.telbero.android.controller.provider;

import com.telbero.android.lib.controller.provider.SGContentProvider;

/**
 * The app's content provider; its data side is the library's.
 */
public class SGClientContentProvider extends SGContentProvider {

	/**
	 * @return the authority the manifest declares for this provider
	 */
	public static String getAuthority() {
		return "com.telbero.android.app12533.provider";
	}
}
