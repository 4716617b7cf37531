// Stand-in for the maker's app library: what the library needs of a main screen.
package com.telbero.android.lib.controller.Interface;

import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;

public interface MainLayoutActivity {

	SGPushOverlayContainer getPushOverlayContainer();
}
