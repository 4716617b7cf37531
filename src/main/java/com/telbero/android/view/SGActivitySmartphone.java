package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app12533.R;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.Interface.MainLayoutActivity;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

/**
 * Creates the smartphone (main) layout
 * 
 */
public class SGActivitySmartphone extends SGActivityMain implements MainLayoutActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the library setup in SGActivityMain before this layout is inflated.
		super.onCreate(savedInstanceState);

		// read and set smartphone layout
		setContentView(R.layout.a_smartphone_main_layout);

		// init the views
		this.mainContentLayout = (FrameLayout) this.findViewById(R.id.flMainContentSmartphone);
		this.navigationBarLayout = (FrameLayout) this.findViewById(R.id.flNavigationBarSmartphone);
		this.menuBarLayout = (FrameLayout) this.findViewById(R.id.flMenuBarSmartphone);
		this.navigationBarAndContentContainer = (ViewGroup) this.findViewById(R.id.navigationBarAndContentContainerSmartphone);
		this.splashScreenContainer = (SGSplashScreenContainer) this.findViewById(R.id.sgSplashScreenContainerSmartphone);
		// All views are bound before checkPushMessage, which may open a notification.
		this.pushOverlayContainer = (SGPushOverlayContainer) this.findViewById(R.id.sgPushOverlayContainerSmartphone);

		// check push message
		this.checkPushMessage();

		// register lifecycle callbacks
		this.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
		
		// debug mode?
		if (isDebugMode()) {
			// enabled debug dialog?
			if (getIntValue("show_server_config_dialog", 1) == 1 && savedInstanceState == null) {
				// show debug dialog for server config
				new ServerConfigDialog().show(this.getSupportFragmentManager(), "SGServerConfigDialog");
				// Skips setAppVersion; onServerConfigApplied calls it once the dialog is
				// confirmed. The dialog appears only on first creation, because savedInstanceState
				// is null only then.
				return;
			}
			else {
				// init the server url & the app identifier from the resources
				ServerConfigDialog.setApiServerUrl(this, getStringValue("sg_api_server_url"));
				// Used when the dialog is turned off or the activity is recreated: the stored
				// server values are applied instead.
				ServerConfigDialog.setAppIdentifier(getStringValue("sg_app_identifier"));
			}
		}

		// set up app version
		this.setAppVersion();
	}

}
