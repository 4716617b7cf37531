// Stand-in for the maker's app library: its debug dialog for the API server URL and the app
// identifier.
package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.AppController;

/**
 * Edits the AppController's server URL and identifier, with the checkbox always starting checked;
 * Apply saves both plus a 1 or 0 show-at-start flag to default preferences, updates the
 * AppController, then tells the host, which must implement ServerConfigDialogListener for Apply
 * and cancel.
 */
public class ServerConfigDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getActivity();
		final AppController appController = AppController.getInstance(context);

		final EditText apiServerUrl = new EditText(context);
		apiServerUrl.setHint("API server URL");
		apiServerUrl.setText(appController.getApiServerUrl());
		final EditText appIdentifier = new EditText(context);
		appIdentifier.setHint("App identifier");
		appIdentifier.setText(appController.getAppIdentifier());
		final CheckBox showAtStart = new CheckBox(context);
		showAtStart.setText("Show at start");
		showAtStart.setChecked(true);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(apiServerUrl);
		layout.addView(appIdentifier);
		layout.addView(showAtStart);

		return new AlertDialog.Builder(context).setTitle("Server config").setView(layout)
				.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String url = apiServerUrl.getText().toString();
						String identifier = appIdentifier.getText().toString();
						PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sg_api_server_url", url)
								.putString("sg_app_identifier", identifier)
								.putInt("show_server_config_dialog", showAtStart.isChecked() ? 1 : 0).apply();
						setApiServerUrl(context, url);
						setAppIdentifier(identifier);
						((ServerConfigDialogListener) context).onServerConfigApplied();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		((ServerConfigDialogListener) getActivity()).onServerConfigCancelled();
	}

	public static void setApiServerUrl(Context context, String apiServerUrl) {
		AppController.getInstance(context).setApiServerUrl(apiServerUrl);
	}

	public static void setAppIdentifier(String appIdentifier) {
		AppController.getInstance(null).setAppIdentifier(appIdentifier);
	}
}
