// Stand-in for the maker's app library: told by the ServerConfigDialog how it was closed.
package com.telbero.android.lib.view.custom.dialog;

public interface ServerConfigDialogListener {

	void onServerConfigApplied();

	void onServerConfigCancelled();
}
